/*
 * Loads the notification list and derives the view state from it. fetchNotifications asks the
 * repository for notifications, passing the refresh flag. onNotificationsLoaded marks each item
 * selected when its id is among the repository's saved numbers, counts the unread items, and picks
 * the first selected one. It then emits a single NotifyResult together with the response config.
 * NotifySaveUseCase reuses execute to recompute the unread count after saving.
 */
package app.usecase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.bean.ApiConfig
import vpn.client.android.app.bean.ApiNotifyResponse.ApiNotifyItem
import app.vpn.data.GetNotifyDataRequestValue
import vpn.client.android.app.domain.data.NotifyListResponse
import app.vpn.data.NotifyRepository

class NotifyListUseCase(notifyDataRepository: NotifyRepository) {

    private var notifyRepository: NotifyRepository = notifyDataRepository

    fun execute(requestValue: NotifyRequestValue): Observable<NotifyResult> {
        return Observable.create<NotifyResult> { emitter ->
            fetchNotifications(this, requestValue, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable -> onSubscribe(disposable) })
            .doOnNext(Consumer<NotifyResult> { result -> onNext(result) })
            .doOnError(Consumer<Throwable> { e -> ignoreError(e) })
    }

    private fun ignoreError(e: Throwable) {
        // 忽略
    }

    private fun onNext(result: NotifyResult) {
        //忽略不需要处理
    }

    private fun onSubscribe(disposable: Disposable) {
        //start
    }

    class NotifyResult(
        selected: ApiNotifyItem?,
        unreadCount: Int,
        items: List<ApiNotifyItem>?,
        config: ApiConfig.Info
    ) {
        /**
         * Null when no item is selected or the response has no items.
         */
        val selected: ApiNotifyItem?
        var unreadCount = 0

        var items: List<ApiNotifyItem>? = null

        var config: ApiConfig.Info

        init {
            this.selected = selected
            this.unreadCount = unreadCount
            this.items = items
            this.config = config
        }
    }

    class NotifyRequestValue(refresh: Boolean) {
        var refresh = false

        init {
            this.refresh = refresh
        }
    }

    companion object {
        private fun fetchNotifications(
            useCase: NotifyListUseCase,
            requestValue: NotifyRequestValue,
            emitter: ObservableEmitter<NotifyResult>
        ) {
            // The Disposable of this inner subscription is not linked to the emitter, so disposing
            // the outer stream does not stop the repository call.
            useCase.notifyRepository.loadNotify(GetNotifyDataRequestValue(requestValue.refresh))
                .subscribe(
                    Consumer<NotifyListResponse> { response -> onNotificationsLoaded(useCase, emitter, response) },
                    Consumer<Throwable> { e -> onFetchError(emitter, e) }
                )
        }

        private fun onFetchError(
            emitter: ObservableEmitter<NotifyResult>,
            e: Throwable
        ) {
            // Repository errors pass through unchanged; the onComplete after onError has no
            // effect.
            emitter.onError(e)
            emitter.onComplete()
        }

        private fun onNotificationsLoaded(
            useCase: NotifyListUseCase,
            emitter: ObservableEmitter<NotifyResult>,
            response: NotifyListResponse
        ) {
            val notifyResponse = response.getNotifyResponse()
            val savedIds = useCase.notifyRepository.getNotifyNumbers()
            notifyResponse.getItems()?.let {
                for (item in it) {
                    // Selection is rewritten from the saved ids on every load; when the saved list
                    // is null, every item is marked unselected.
                    item.setSelected(savedIds?.contains(item.getId()) ?: false)
                }
            }

            // Null items give 0; otherwise this counts the items whose isRead is false, so 5 items
            // with 2 read give 3.
            val unReadNum =
                notifyResponse.getItems()?.size?.let {
                    notifyResponse.getItems()?.filter { item ->
                        !item.isRead()
                    }?.size

            } ?: 0
            // Takes the first selected item in list order, using the flags just set above.
            val selectedNotify = notifyResponse.getItems()?.firstOrNull { isSelected(it) }

            emitter.onNext(NotifyResult(selectedNotify, unReadNum, notifyResponse.getItems(), response.getNotifyResponse().getConfig()))
            emitter.onComplete()
        }

        private fun isSelected(item: ApiNotifyItem): Boolean {
            return item.isSelected()
        }

    }
}
