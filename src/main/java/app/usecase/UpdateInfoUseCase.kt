/*
 * Fetches update information from the settings repository and hands it to the subscriber on the
 * main thread. fetchUpdateInfo subscribes to the repository's updateInfo stream and wraps
 * response.getInfo() in one UpdateInfoResult, or forwards the error unchanged. The request object
 * carries no data.
 */
package app.usecase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.bean.ApiUpdateInfoResponse
import vpn.client.android.app.domain.data.SettingsRepository
import vpn.client.android.app.domain.data.UpdateInfoResponse

//  UpdateInfoUseCase
class UpdateInfoUseCase(
    settingsDataRepository: SettingsRepository
) {
    private val settingsRepository: SettingsRepository = settingsDataRepository

    fun execute(requestValue: UpdateInfoRequest): Observable<UpdateInfoResult> {
        return Observable.create<UpdateInfoResult> { emitter ->
            fetchUpdateInfo(this, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable -> onSubscribe(disposable) })
            .doOnNext(Consumer<UpdateInfoResult> { result -> onNext(result) })
            .doOnError(Consumer<Throwable> { e -> ignoreError(e) })
    }

    private fun ignoreError(e: Throwable) {
    }

    private fun onNext(result: UpdateInfoResult) {
    }

    private fun onSubscribe(disposable: Disposable) {
        //start
    }

    // req
    class UpdateInfoRequest {

    }

    // response
    class UpdateInfoResult(updateInfo: ApiUpdateInfoResponse) {
        /**
         * Set once in init from the getInfo() value of the repository response.
         */
        var info: ApiUpdateInfoResponse

        init {
            this.info = updateInfo
        }

    }

    companion object {
        private fun fetchUpdateInfo(
            useCase: UpdateInfoUseCase,
            emitter: ObservableEmitter<UpdateInfoResult>
        ) {
            // updateInfo is read as a property each time fetchUpdateInfo runs, so every
            // subscription to execute subscribes to the value present at that moment.
            useCase.settingsRepository.updateInfo
                .subscribe(
                    Consumer<UpdateInfoResponse> { response ->
                        onUpdateInfoLoaded(emitter, response)
                    },
                    Consumer<Throwable> { e ->
                        onError(emitter, e)
                    }
                )
        }

        private fun onError(
            emitter: ObservableEmitter<UpdateInfoResult>,
            e: Throwable
        ) {
            // Repository errors are passed on without mapping; the onComplete afterwards has no
            // effect.
            emitter.onError(e)
            emitter.onComplete()
        }

        private fun onUpdateInfoLoaded(
            emitter: ObservableEmitter<UpdateInfoResult>,
            response: UpdateInfoResponse
        ) {

            // Only the first response is forwarded; later onNext calls after onComplete are
            // dropped by the emitter.
            emitter.onNext(UpdateInfoResult(response.getInfo()))
            emitter.onComplete()
        }
    }
}
