/*
 * Saves a notification id and reports the unread count that follows. fetchAndSave stores the
 * content string through the repository, then runs NotifyListUseCase with refresh off. It emits a
 * NotifyCountResult holding only the recomputed unread count, and list errors are forwarded
 * unchanged.
 */
package app.usecase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.domain.UseCases
import app.vpn.data.NotifyRepository

class NotifySaveUseCase(notifyDataRepository: NotifyRepository) {

    private var notifyRepository: NotifyRepository = notifyDataRepository

    fun execute(requestValue: NotifySaveRequest): Observable<NotifyCountResult> {
        return Observable.create<NotifyCountResult> { emitter ->
            fetchAndSave(requestValue, this, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable -> onSubscribe(disposable) })
            .doOnNext(Consumer<NotifyCountResult> { result -> onNext(result) })
            .doOnError(Consumer<Throwable> { e -> ignoreError(e) })
    }

    private fun ignoreError(e: Throwable) {
        // 忽略
    }

    private fun onNext(result: NotifyCountResult) {
        // result
    }

    private fun onSubscribe(disposable: Disposable) {
        //start
    }

    class NotifySaveRequest(content: String?) {

        var content: String? = null

        init {
            this.content = content
        }
    }

    class NotifyCountResult( count : Int) {
        var count = 0

        init {
            this.count = count
        }
    }


    companion object {
        private fun fetchAndSave(
            requestValue: NotifySaveRequest,
            useCase: NotifySaveUseCase,
            emitter: ObservableEmitter<NotifyCountResult>
        ) {
            // With null content nothing is emitted and the stream does not terminate, so the
            // subscriber receives neither a value nor an error.
            if (requestValue.content == null) {
                return
            }
            // Saved before the list reload, so the reload already sees this id among the saved
            // numbers.
            useCase.notifyRepository.saveNotifyNumber(requestValue.content!!)
            // The nested execute applies its own io and main-thread scheduling, so onNotifySaved
            // and onFetchError run on the main thread.
            UseCases.instance
                .notifyListUseCase
                .execute(NotifyListUseCase.NotifyRequestValue(false))
                .subscribe(
                    Consumer<NotifyListUseCase.NotifyResult> { result -> onNotifySaved(emitter, result) },
                    Consumer<Throwable> { e -> onFetchError(emitter, e) }
                )
        }

        private fun onFetchError(
            emitter: ObservableEmitter<NotifyCountResult>,
            e: Throwable
        ) {
            emitter.onError(e)
            emitter.onComplete()
        }

        private fun onNotifySaved(
            emitter: ObservableEmitter<NotifyCountResult>,
            result: NotifyListUseCase.NotifyResult
        ) {

            // Only unreadCount is kept; the items, the selected item and the config are dropped.
            emitter.onNext(NotifyCountResult(result.unreadCount))
            emitter.onComplete()
        }
    }
}
