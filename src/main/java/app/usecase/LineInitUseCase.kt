/*
 * Brings the stored line list up to the version bundled in the package config. initLines compares
 * the version stored in the repository with the version parsed from the package line data. When
 * the bundled version is newer, it pushes the package data through ApiClient.api.updateLines and
 * then saves the parsed lines if the stored version is still behind. Both the up-to-date path and
 * the updated path emit one empty LineInitResult, which SelectLineUseCase waits for before loading
 * lines.
 */
package app.usecase

import android.text.TextUtils
import com.vpn.logic.core.application.ADFreeBaseApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import vpn.client.android.app.bean.ApiLineResponse
import app.vpn.data.LineRepository
import vpn.client.android.app.domain.remote.ApiClient
import vpn.client.android.app.util.AppSettings
import vpn.client.android.app.util.Logger

//  LineInitUseCase
class LineInitUseCase(
    lineDataRepository: LineRepository
) {

    private var lineRepository: LineRepository = lineDataRepository

    fun execute(requestValue: LineInitRequest): Observable<LineInitResult> {
        return Observable.create<LineInitResult> { emitter ->
            initLines(this, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { disposable -> onSubscribe(disposable) })
            .doOnNext(Consumer<LineInitResult> { result -> logSuccess(result) })
            .doOnError(Consumer<Throwable> { e -> logError(e) })

    }

    private fun logError(e: Throwable) {
        Logger.error("JobLineLinesInit", "####### " + e.message)
    }

    private fun logSuccess(result: LineInitResult) {
        Logger.info("JobLineLinesInit", "####### updateLocal Nodes")
    }

    private fun onSubscribe(disposable: Disposable?) {

    }

    class LineInitRequest{

    }

    class LineInitResult {

    }

    companion object {

        /**
         * 检查是否需要更新节点列表
         */
        private fun initLines(useCase: LineInitUseCase, emitter: ObservableEmitter<LineInitResult>) {
            // Both codes start at 0, so a missing stored version or a missing bundled version
            // counts as 0. A stored value that is empty with bundled "12" gives 0 < 12 and an
            // update, while a missing bundled version gives 0 and never updates.
            var oldLineVersionCode: Long = 0
            var newLineVersionCode: Long = 0

            val storedVersion = useCase.lineRepository.getLineVersion()
            if (!TextUtils.isEmpty(storedVersion)) {
                // A non-numeric value makes toLong throw, and Observable.create passes that to the
                // subscriber as onError.
                oldLineVersionCode = storedVersion.toLong()
            }
            val bundledLines = ApiLineResponse.parse(
                ADFreeBaseApplication.instance.getPackageConfig().getLineData()
            )

            bundledLines?.let {
                val versionCode = bundledLines.getVersionCode()
                if (versionCode != null && !TextUtils.isEmpty(versionCode))
                    newLineVersionCode = versionCode.toLong()
            }

            // Equal versions count as current: stored 12 and bundled 12 emit straight away without
            // an update.
            if (oldLineVersionCode >= newLineVersionCode) {
                emitter.onNext(LineInitResult())
                emitter.onComplete()
            } else {
                val logMessage =
                    ("JobLineLinesInit update node list from package: oldLineVersionCode=" + oldLineVersionCode
                            + " newLineVersionCode=" + newLineVersionCode)
                AppSettings.logInfo(logMessage)
                Logger.info("JobLineLinesInit", logMessage)
                // Receives the raw package line data again, not the parsed bundledLines object.
                ApiClient.api.updateLines(ADFreeBaseApplication.instance.getPackageConfig().getLineData(), false)
                    .subscribe(
                        Consumer<Boolean> {
                            // After update nodes, get the current version code of node list
                            val currentVersion = useCase.lineRepository.getLineVersion()
                            if (!TextUtils.isEmpty(currentVersion)) {
                                // Reuses oldLineVersionCode so the check below compares the
                                // version stored after updateLines, not the one read before it.
                                oldLineVersionCode = currentVersion.toLong()
                            }
                            bundledLines?.let {
                                // Saves the parsed bundle only if the update left the store
                                // behind, for example stored still 0 with bundled 12; if the
                                // update already stored 12, nothing is saved.
                                if (oldLineVersionCode < newLineVersionCode)
                                    useCase.lineRepository.saveLine(bundledLines)
                            }
                            // The Boolean from updateLines is not read; success is reported
                            // whatever its value.
                            emitter.onNext(LineInitResult())
                            emitter.onComplete()
                        },
                        Consumer<Throwable>{
                            // An updateLines failure skips saveLine and reaches the subscriber
                            // unchanged, after logError records its message.
                            e -> onUpdateError(emitter, e)
                        }
                    )
            }
        }

        private fun onUpdateError(
            emitter: ObservableEmitter<LineInitResult>,
            e: Throwable
        ) {
            emitter.onError(e)
            emitter.onComplete()
        }
    }
}
