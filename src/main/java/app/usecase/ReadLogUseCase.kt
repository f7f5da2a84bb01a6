/*
 * Reads the log text kept in AppSettings.logContent on the io scheduler and delivers it on the
 * main thread as one ReadLogResult. A null or empty log ends the stream with an error reading
 * "readLog is empty".
 */
package app.usecase

import android.text.TextUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.util.AppSettings

//  ReadLogUseCase
class ReadLogUseCase {
    fun execute(requestValue : ReadLogRequest): Observable<ReadLogResult> {
        return Observable.create<ReadLogResult> { emitter ->
            readLogFile(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable ->  onSubscribe(disposable) })
            .doOnNext(Consumer<ReadLogResult> { result -> onNext(result) })
            .doOnError(Consumer<Throwable> { e -> onError(e) })

    }

    /**
     * These hooks do nothing; the error from readLogFile still reaches the subscriber.
     */
    private fun onError(e: Throwable) {
    }

    private fun onSubscribe(disposable: Disposable) {
    }

    private fun onNext(result: ReadLogResult) {

    }
    class ReadLogRequest {

    }

    class ReadLogResult(readLog : String) {
        /**
         * Nullable, though the constructor always sets it from a non-null String.
         */
        var log : String? = null
        init {
            log = readLog
        }
    }

    private companion object {

        private fun readLogFile(emitter: ObservableEmitter<ReadLogResult>?) {

            val readLog = AppSettings.logContent
            // TextUtils.isEmpty is true for both null and "", so both take the error branch.
            if (!TextUtils.isEmpty(readLog)) {
                emitter!!.onNext(ReadLogResult(readLog))
                emitter.onComplete()
            } else {
                emitter!!.onError(Exception("readLog is empty"))
                emitter.onComplete()
            }
        }
    }
}
