/*
 * Loads the line list and checks the saved line selection against it. fetchLines first runs
 * LineInitUseCase so the stored lines match the bundled version. onLinesFetched then loads lines
 * for the stored version and the enabled flag. selectLine resets the saved selection to "00" when
 * the response no longer contains it, then emits one LineResult. Failures from either stage go
 * through mapError, which renumbers one UseCaseException code.
 */
package app.usecase

import com.vpn.logic.core.bean.exception.UseCaseException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.bean.ApiLineResponse
import vpn.client.android.app.domain.AppConfig
import vpn.client.android.app.domain.UseCases
import vpn.client.android.app.domain.data.LineLoadResponse
import app.vpn.data.LineRepository
import app.vpn.data.LoadLineRequestValue

//  SelectLineUseCase
class SelectLineUseCase(
    lineDataRepository: LineRepository
) {

    private var lineRepository: LineRepository = lineDataRepository

    fun execute(requestValue: LineRequestValue): Observable<LineResult> {
        return Observable.create<LineResult> { emitter ->
            fetchLines(this, requestValue, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable -> onSubscribe(disposable) })
            .doOnNext(Consumer<LineResult> { result -> onNext(result) })
            .doOnError(Consumer<Throwable> { e -> ignoreError(e) })

    }

    private fun ignoreError(e: Throwable) {
        //忽略
    }

    private fun onNext(result: LineResult) {
        // result
    }

    private fun onSubscribe(disposable: Disposable) {

        //start
    }

    // 将一些特殊code做转换
    private fun mapError(e: Throwable): Throwable {
        // A UseCaseException with code -50 becomes code -44 with the same message, so (-50, "x")
        // turns into (-44, "x"); any other code, or any other Throwable, is returned unchanged.
        var throwable = e
        if (e is UseCaseException) {
            if (e.code == -50) {
                throwable = UseCaseException(-44, e.message)
            }
        }
        return throwable
    }

    /**
     * Exposes the line response through getLineResponse; mLineResponse is set in init, so it is
     * initialized before any read.
     */
    class LineResult(mSelectLine: String, apiLineResponse: ApiLineResponse) {
        lateinit var mLineResponse: ApiLineResponse

        init {
            mLineResponse = apiLineResponse
        }

        fun getLineResponse(): ApiLineResponse {
            return mLineResponse
        }

    }

    class LineRequestValue(enabled: Boolean) {

        var enabled = enabled
    }

    companion object {

        private fun selectLine(
            emitter: ObservableEmitter<LineResult>,
            response: LineLoadResponse
        ) {
            // "00" is kept without checking the response; any other saved line is checked with
            // hasLine.
            var selectLine = AppConfig.instance.selectedLine
            if (selectLine != "00"
                && !response.getLineResponse().hasLine(
                    selectLine
                )
            ) {
                // Persists the reset before emitting, so later readers of AppConfig also see "00".
                AppConfig.instance.saveSelectedLine(
                    "00",
                    false
                )
                selectLine = "00"
            }
            // Emits the response unchanged, whether or not the selection was reset.
            emitter.onNext(
                LineResult(
                    selectLine,
                    response.getLineResponse()
                )
            )

            emitter.onComplete()
        }

        private fun onFetchError(
            emitter: ObservableEmitter<LineResult>,
            useCase: SelectLineUseCase,
            e: Throwable
        ) {
            // Init failures arrive here after LineInitUseCase has logged them.
            emitter.onError(useCase.mapError(e))
            emitter.onComplete()
        }

        private fun onSelectError(
            emitter: ObservableEmitter<LineResult>,
            useCase: SelectLineUseCase,
            e: Throwable
        ) {
            // Line load errors get the same -50 to -44 mapping as line init errors.
            emitter.onError(useCase.mapError(e))
            emitter.onComplete()
        }

        private fun onLinesFetched(
            useCase: SelectLineUseCase,
            requestValue: SelectLineUseCase.LineRequestValue,
            emitter: ObservableEmitter<LineResult>,
            result: LineInitUseCase.LineInitResult
        ) {
            val repository =
                useCase.lineRepository
            // The version is read after LineInitUseCase has finished, so it reflects any update
            // that step stored.
            val loadRequest = LoadLineRequestValue(
                repository.getLineVersion(),
                requestValue.enabled
            )
            repository.loadLine(loadRequest)
                .subscribe(
                    Consumer<LineLoadResponse> { response -> selectLine(emitter, response) },
                    Consumer<Throwable> { e -> onSelectError(emitter, useCase, e) }
                )
        }

        /**
         * LineInitUseCase observes on the main thread, so onLinesFetched and onFetchError run
         * there and start the line load from that thread.
         */
        private fun fetchLines(
            useCase: SelectLineUseCase,
            requestValue: SelectLineUseCase.LineRequestValue,
            emitter: ObservableEmitter<LineResult>
        ) {

            // 1.update nodeList
            UseCases.instance
                .lineInitUseCase.execute(LineInitUseCase.LineInitRequest())
                .subscribe(
                    Consumer<LineInitUseCase.LineInitResult> { result ->
                        onLinesFetched(useCase, requestValue, emitter, result)
                    },
                    Consumer<Throwable> { e ->
                        onFetchError(emitter, useCase, e)
                    }
                )
        }

    }
}
