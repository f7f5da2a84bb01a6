/*
 * Saves a settings path and name through the settings repository. Success is reported as an empty
 * SettingsResult delivered on the main thread, and a failure from the repository reaches the
 * subscriber unchanged.
 */
package app.usecase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.domain.data.SettingsRepository
import vpn.client.android.app.domain.data.SettingsSaveResponse

class SettingsUpdateUseCase(
    settingsDataRepository: SettingsRepository
) {
    private val settingsRepository: SettingsRepository = settingsDataRepository

    fun execute(requestValue: SettingsRequestValue): Observable<SettingsResult> {
        return Observable.create<SettingsResult>() { emitter ->
            fetchSettings(this, requestValue,emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable -> onSubscribe(disposable) })
            .doOnNext(Consumer<SettingsResult> { result -> onNext(result) })
            .doOnError(Consumer<Throwable> { e -> ignoreError(e) })
    }

    private fun ignoreError(e: Throwable) {}

    private fun onSubscribe(disposable: Disposable) {}

    private fun onNext(result: SettingsResult) {}

    class SettingsResult()

    /**
     * path and name go to saveSettings in that order.
     */
    class SettingsRequestValue(val path: String, val name: String)

    companion object {
        private fun fetchSettings(
            useCase: SettingsUpdateUseCase,
            requestValue: SettingsUpdateUseCase.SettingsRequestValue,
            emitter: ObservableEmitter<SettingsResult>
        ) {
            // The repository stream is subscribed on the io thread chosen by execute; its
            // Disposable is not linked to the emitter, so disposing the outer subscription does
            // not cancel it.
            useCase.settingsRepository.saveSettings(
                requestValue.path,
                requestValue.name
            ).subscribe(Consumer<SettingsSaveResponse> { response -> onSettingsSaved(emitter, response) },
                Consumer<Throwable> { e -> onSettingsError(emitter, e) }
            )


        }

        private fun onSettingsError(
            emitter: ObservableEmitter<SettingsResult>,
            e: Throwable
        ) {
            // onError terminates the emitter, so the following onComplete has no effect.
            emitter.onError(e)
            emitter.onComplete()
        }

        private fun onSettingsSaved(
            emitter: ObservableEmitter<SettingsResult>,
            response: SettingsSaveResponse
        ) {
            // The SettingsSaveResponse is not read; any successful save yields the same empty
            // result.
            emitter.onNext(SettingsResult())
            emitter.onComplete()
        }
    }
}
