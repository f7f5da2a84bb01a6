/*
 * Runs an account sync as a single-result Observable. Its work runs on the io scheduler and its
 * events arrive on the Android main thread. doSync claims the shared AppSettings sync flag,
 * fetches the account at AppSettings.syncPath from the repository, and emits one AccountResult or
 * a wrapped error. The flag is cleared on both the success path and the error path of the request.
 * A call made while a request is in flight fails at once with the localized failure text.
 */
package app.usecase

import android.text.TextUtils
import com.vpn.logic.core.application.ADFreeBaseApplication
import com.vpn.logic.core.bean.exception.UseCaseException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.R
import vpn.client.android.app.bean.ApiConfig
import app.vpn.data.AccountRepository
import app.vpn.data.LogUploadResponseValue
import vpn.client.android.app.util.AppSettings

class AccountSyncUseCase(accountDataRepository: AccountRepository) {

    /**
     * Kept on the instance and read by the companion functions through their useCase parameter,
     * because companion code has no receiver of its own.
     */
    private var accountRepository: AccountRepository = accountDataRepository

    fun execute(requestValue: AccountRequestValue): Observable<AccountResult> {
        // Observable.create is cold: the sync flag is untouched until someone subscribes, and
        // every new subscription runs doSync again.
        return Observable.create<AccountResult> { emitter -> doSync(this, requestValue, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable -> onSubscribe(disposable) })
            .doOnNext(Consumer<AccountResult> { result -> onNext(result) })
            .doOnError(Consumer<Throwable> { e -> ignoreError(e) })
    }

    /**
     * This hook and the two below do nothing; doOnError only watches the error, which still
     * reaches the subscriber.
     */
    private fun ignoreError(e: Throwable) {
        // 忽略
    }

    private fun onSubscribe(disposable: Disposable) {
        // start
    }

    private fun onNext(result: AccountResult) {
        // 不需要做处理
    }

    // 包装异常信息
    private fun wrapError(error: Throwable): Throwable {
        // Only a UseCaseException with a null or empty message is replaced, by one with the same
        // code and the toast_log_failed string; for example, code 5 with message "" keeps code 5
        // and gets the localized text.
        var returned = error
        if (error is UseCaseException) {
            if (TextUtils.isEmpty(error.message)) {
                returned = UseCaseException(
                    error.code, if (TextUtils.isEmpty(error.message))
                        ADFreeBaseApplication.instance.getResources().getString(R.string.toast_log_failed)
                    else
                        error.message
                )
            }
        }
        // Any other error, and a UseCaseException that already has a message, is returned as it
        // came.
        return returned
    }

    class AccountResult(logLevel: String, apiDialogInfo: ApiConfig.Info)  {
        var logLevel: String = logLevel

        var apiDialogInfo: ApiConfig.Info = apiDialogInfo
    }

    class AccountRequestValue(enabled: Boolean = false) {
        var enabled: Boolean = enabled
    }

    companion object {

        private fun doSync(
            useCase: AccountSyncUseCase,
            requestValue: AccountRequestValue,
            emitter: ObservableEmitter<AccountResult>
        ) {
            // A sync already in progress ends this call with an error instead of starting a second
            // one. The check and the start are made under one lock, so two calls can't both pass.
            if (synchronized(AppSettings) { AppSettings.isSyncing.also { if (!it) AppSettings.startSync() } }) {
                // Busy path: the repository is not called, and the flag is left as the running
                // sync set it.
                emitter.onError(
                    Throwable(
                        ADFreeBaseApplication.instance.getResources().getString(R.string.toast_log_failed)
                    )
                )
                // RxJava ignores this onComplete because onError has already terminated the
                // emitter.
                emitter.onComplete()
            } else {
                // The sync state was set above, before the repository call, so a concurrent call
                // made during the request sees it as busy.
                useCase.accountRepository.getAccountByPath(AppSettings.syncPath)
                    .doOnNext( Consumer<LogUploadResponseValue> { response -> updateSyncFlag(requestValue, response) })
                    .doOnError ( Consumer<Throwable> {  e -> clearSyncFlag( e) })
                    .subscribe(
                        Consumer<LogUploadResponseValue>  { response -> emitResult(emitter, response) },
                        Consumer<Throwable> { e -> emitError(emitter, useCase, e) }
                    )

            }
        }

        private fun emitError(emitter: ObservableEmitter<AccountResult>, useCase: AccountSyncUseCase, e: Throwable) {
            // The flag is already cleared by this point: clearSyncFlag runs in doOnError upstream,
            // before this subscriber's error consumer.
            emitter.onError(useCase.wrapError(e))
            emitter.onComplete()
        }

        private fun emitResult(emitter: ObservableEmitter<AccountResult>, response: LogUploadResponseValue) {
            // Only the first response is forwarded; after onComplete the emitter drops any further
            // onNext.
            emitter.onNext(AccountResult(response.logLevel, response.apiDialogInfo))
            emitter.onComplete()
        }

        private fun clearSyncFlag(e: Throwable) {
            AppSettings.setSyncFlag(false)
        }

        /**
         * A finished sync clears the flag, enabled or not, so the next sync can start.
         */
        private fun updateSyncFlag(requestValue : AccountRequestValue,response: LogUploadResponseValue) {
            AppSettings.setSyncFlag(false)
        }

    }

}
