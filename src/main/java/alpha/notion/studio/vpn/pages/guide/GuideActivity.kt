/*
 * Runs the cold-start splash flow. It first waits for application init. If a past login is stored
 * in prefs it goes straight to an open ad; otherwise it logs first-install and device events,
 * checks the environment, and performs AuthLogin before the ad. Finishing the ad, an ad error, or
 * having no ad configured all lead to openHomePage, which starts HomeActivity in a cleared task.
 * The needsInit and adShowing flags are shared by the lifecycle callbacks and the ad callbacks, so
 * the flow reruns on a resume after an ordinary pause but not while an ad is on screen. A login
 * failure shows a dialog whose retry button reruns AuthLogin.
 */
package alpha.notion.studio.vpn.pages.guide

import alpha.notion.studio.vpn.R
import alpha.notion.studio.vpn.pages.home.HomeActivity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.vpn.logic.core.application.ADFreeBaseApplication
import com.vpn.logic.core.bean.VPNStatus
import com.vpn.logic.core.bean.ads.enums.AdPosition
import com.vpn.logic.core.bean.ads.enums.AdShowStep
import com.vpn.logic.core.bean.exception.APIUpgradeException
import com.vpn.logic.core.bean.exception.BaseException
import com.vpn.logic.core.bean.exception.UseCaseException
import com.vpn.logic.core.pages.base.BaseSwipeBackActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import sdk.vpn.logic.common.event.EventLogger
import sdk.vpn.logic.common.event.EventParams
import sdk.vpn.logic.common.ext.rx.Disposables
import sdk.vpn.logic.common.manager.AppThreads
import sdk.vpn.logic.common.manager.PresentManager
import sdk.vpn.logic.common.manager.ads.FreeAdsManager
import app.falcon.api.ApiAgentManager
import sdk.vpn.logic.common.manager.usecase.AuthLogin
import sdk.vpn.logic.common.manager.vpn.VpnManager
import sdk.vpn.logic.common.stats.FirstOpenHelper
import sdk.vpn.logic.common.util.AppLog
import sdk.vpn.logic.common.util.CustomerServiceHelper
import sdk.vpn.logic.common.util.DebugLog
import sdk.vpn.logic.common.util.DeviceChecker
import sdk.vpn.logic.common.util.DialogHelper

class GuideActivity : BaseSwipeBackActivity() {

    /**
     * initView, onNewIntentReceived and onPause set this flag. onResume clears it immediately
     * before calling init, so each resume that needs the flow starts it only once.
     */
    private var needsInit: Boolean = false

    /**
     * This is true from the START_SHOW step until FINISH_SHOW or an ad error. While it is true,
     * onPause does not request a rerun and onResume does not call init, so coming back from a
     * full-screen ad does not restart the flow.
     */
    private var adShowing: Boolean = false

    /**
     * This is captured when the instance is constructed, before onCreate runs. The onResume log
     * can therefore report time since construction separately from time since onCreate.
     */
    private val launchTime = System.currentTimeMillis()
    private var createTime = 0L

    /**
     * Holds the last AuthLogin failure for showLoginError to read. Each new failure overwrites it,
     * and nothing here clears it.
     */
    private var pendingError: Throwable? = null

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSwipeBackEnabled(false)

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing instance was reordered to the front
        // rather than freshly launched. Finishing and returning before the flags are set leaves
        // needsInit false, so this instance starts no flow.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        needsInit = true
        adShowing = false
    }

    /**
     * A new intent resets both flags, so the next onResume restarts the flow even if an ad had
     * been marked as showing.
     */
    override fun onNewIntentReceived(intent: Intent?) {
        super.onNewIntentReceived(intent)
        needsInit = true
        adShowing = false
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun layoutId(): Int? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This timestamp is used only by the timing log in onResume.
        createTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()

        // Any pause not caused by the ad marks the flow to run again. For example, if the user
        // leaves during AuthLogin, init reruns when they return.
        if (!adShowing) {
            needsInit = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Each logged value is elapsed milliseconds up to this resume. For example, if the
        // instance was constructed at 1200 and onCreate ran at 1250, a resume at 1500 logs
        // GuideActivityNewTime=300 and GuideActivityCreateTime=250.
        val nowTime = System.currentTimeMillis()
        DebugLog.d(
                "GuideActivity", "GuideActivity onResume "
                + "GuideActivityCreateTime=" + (nowTime - createTime)
                + " GuideActivityNewTime=" + (nowTime - launchTime)
                + " AppNewTime=" + (nowTime - ADFreeBaseApplication.instance.startTime())
                + "  AppAttachTime=" + (nowTime - ADFreeBaseApplication.instance.attachTime())
                + " AppCreateTime=" + (nowTime - ADFreeBaseApplication.instance.createTime())
        )

        // needsInit is cleared before init runs, so a second resume cannot start a parallel flow
        // while the first one is still waiting.
        if (needsInit && !adShowing) {
            needsInit = false
            init()
        }
    }

    /**
     * If the application is already initialized, the flow continues synchronously. Otherwise it
     * waits on initObservable, observed on the main thread because later steps show dialogs and
     * start activities. ignoreInitError swallows init errors, so after a failure the screen stays
     * put until a later pause and resume rerun init. The subscription is tied to
     * lifecycleDisposables.
     */
    private fun init() {
        if (ADFreeBaseApplication.instance.isInitialized()) {
            onInitReady()
        } else {
            val disposable = ADFreeBaseApplication.instance.initObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onInitReady() }, { throwable -> ignoreInitError(throwable) }
                )

            Disposables.add(disposable, lifecycleDisposables())
        }
    }

    private fun logGuideEvent(message: String) {
        if (ADFreeBaseApplication.instance.appConfig().isDebug()) {
            DebugLog.d("GuideActivity", "Guide Listener: $message")
        }
    }

    private fun onInitReady() {
        initColdOpen()
    }

    private fun initColdOpen() {
        logGuideEvent("Cold Open Init")

        // A stored successful login skips the install event, the environment check and AuthLogin,
        // and goes straight to the ad.
        val hasLoginSuccess = ADFreeBaseApplication.prefs.getBoolean("Login_Success", false)
        logGuideEvent("execInit: hasLoginSuccess=$hasLoginSuccess")

        if (hasLoginSuccess) {
            showColdStartAd()
        } else {

            // "had_trigger_install_event" is set right after the Installed event is logged, so
            // later cold starts without a login skip this block. The event therefore fires only
            // while that pref is absent.
            if (!ADFreeBaseApplication.prefs.getBoolean("had_trigger_install_event", false)) {
                FirstOpenHelper.recordOpen(System.currentTimeMillis()) //第一次open的时间戳,firstOpen
                val params = EventParams()
                params.put("Time", 0L)
                params.put("Returner", false)
                EventLogger.log(params, 3, "Installed")
                ADFreeBaseApplication.prefs.putBoolean("had_trigger_install_event", true)
            }

            // The environment check runs alongside AuthLogin. Its result is discarded and does not
            // gate the login.
            startEnvCheck()

            startAuthLogin()
        }
    }

    /**
     * The check runs on an IO thread. Its single true emission is ignored, and any error is only
     * logged through logCheckEnvError.
     */
    private fun startEnvCheck() {
        // Fire-and-forget: the subscription is not tied to the activity lifecycle
        Observable.create<Boolean> { emitter -> checkCurrentEnvAsync(emitter) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { result -> ignoreCheckEnvResult(result) }, { throwable -> logCheckEnvError(throwable) }
            )
    }

    /**
     * This runs on the IO scheduler. It logs device facts and two request events whose Result is
     * the string "True" or "False", and logs DLG_Register_Avater only for a dual app. It always
     * emits true, so the findings travel only in the logged events, not in the stream.
     */
    private fun checkCurrentEnvAsync(emitter: ObservableEmitter<Boolean>) {
        val dualUser = DeviceChecker.isDualApp(this)
        //是否在模拟器上启动
        val isEmulator = DeviceChecker.isEmulator(this)
        val appInfo = "App Info: isDualApp=$dualUser isEmulator=$isEmulator"
        DebugLog.d("GuideActivity", appInfo)
        AppLog.logError(appInfo)

        val useInfo = EventParams()
        useInfo.put("fileDir", filesDir.toString())
        useInfo.put("Brand", android.os.Build.BRAND)
        useInfo.put("Model", android.os.Build.MODEL)
        useInfo.put("SystemV", android.os.Build.VERSION.RELEASE)// 系统版本
        useInfo.put("phoneDevice", android.os.Build.DEVICE)
        EventLogger.log(useInfo, 3, "UserDeviceInfo")

        val params = EventParams()
        params.put("Result", if (dualUser) "True" else "False")
        EventLogger.log(params, 3, "Check_Avater_Request")
        if (dualUser) {
            EventLogger.log(EventParams(), 3, "DLG_Register_Avater")
        }

        val simulatorParams = EventParams()
        simulatorParams.put("Result", if (isEmulator) "True" else "False")
        EventLogger.log(simulatorParams, 3, "Check_Simulator_Request")

        emitter.onNext(true)
        emitter.onComplete()
    }

    /**
     * AuthLogin.Request runs through PresentManager's job and is observed on AppThreads.mainThread
     * because both outcomes touch the UI. The retry buttons call this method again, and each call
     * adds another disposable to the lifecycle set.
     */
    private fun startAuthLogin() {
        logGuideEvent("execAuthLogin start")

        val disposable = PresentManager.get().job()
            .execute(AuthLogin.Request())
            .observeOn(AppThreads.mainThread())
            .subscribe({ response -> onAuthLoginSuccess(response) },
                { throwable -> onAuthLoginFailure(throwable) })

        Disposables.add(disposable, lifecycleDisposables())
    }

    /**
     * The response is not used; any success moves on to the cold-start ad.
     */
    private fun onAuthLoginSuccess(response: AuthLogin.Response?) {
        logGuideEvent("execAuthLogin success")

        showColdStartAd()
    }

    private fun onAuthLoginFailure(throwable: Throwable) {
        logGuideEvent("execAuthLogin failed")

        // Stored here so showLoginError can read it. showLoginError does nothing when this is
        // null.
        pendingError = throwable

        showLoginError()
    }

    private fun showLoginError() {
        pendingError?.apply {
            // For APIUpgradeException, the upgrade message is shown only when message is
            // non-empty. Otherwise no dialog appears, and the flow stops without retrying or
            // opening home.
            if (this is APIUpgradeException) { // 强制更新
                if (!TextUtils.isEmpty(message)) {
                    showUpgradeMessage(upgradeMessageRes())
                }
            } else if (this is BaseException) {
                if (errorCode() == -15) {
                    val builder = AlertDialog.Builder(this@GuideActivity, R.style.DialogStyle)
                    builder.setCancelable(false)
                    builder.setTitle(resources.getString(R.string.dialog_title_login_fail))
                    // The check-environment text is used only when message is null. An empty
                    // message is shown as is, unlike the other branch, which treats empty the same
                    // as null.
                    builder.setMessage(this.message ?: resources.getString(R.string.dialog_desc_check_env))
                    builder.setPositiveButton(resources.getString(R.string.dialog_btn_retry)) { dialog, which ->
                        dialog?.dismiss()

                        //UseCase异常，尝试强制刷新IP列表
                        if (this is UseCaseException && this.isRetryable()) {
                            // After a retryable UseCaseException, the login retries only if the IP
                            // list reset succeeds. If the reset fails, ignoreRetryError drops the
                            // error and neither a new attempt nor a new dialog follows.
                            val resetDisposable = ApiAgentManager.getInstance().resetIpListsObservable()
                                .subscribe(
                                    { startAuthLogin() }, { throwable -> ignoreRetryError(throwable) }
                                )

                            Disposables.add(resetDisposable, lifecycleDisposables())
                        } else {
                            startAuthLogin()
                        }
                    }

                    // The null listener is replaced after show, because getButton returns the
                    // button only once the dialog is shown. Setting the button's own click
                    // listener also stops the dialog from dismissing itself, so the dialog stays
                    // up while customer service opens.
                    builder.setNegativeButton(resources.getString(R.string.dialog_btn_pay_cancel), null)
                    val redErrorDialog = builder.create()
                    trackDialog(redErrorDialog)
                    redErrorDialog.show()
                    redErrorDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                        CustomerServiceHelper.openIntercom(this@GuideActivity)
                    }

                    DialogHelper.styleDialog(this@GuideActivity, redErrorDialog)
                } else {
                    val builder = AlertDialog.Builder(this@GuideActivity, R.style.DialogStyle)
                    builder.setCancelable(false)
                    builder.setTitle(resources.getString(R.string.dialog_title_regist))
                    // Both null and empty messages fall back to the network error text.
                    builder.setMessage(if (this.message.isNullOrEmpty()) {
                        resources.getString(R.string.toast_net_error)
                    } else {
                        this.message
                    })

                    builder.setNegativeButton(getString(R.string.menu_cs_intercom), null)
                    builder.setPositiveButton(resources.getString(R.string.dialog_btn_retry)) { dialog, which ->
                        dialog?.dismiss()
                        startAuthLogin()
                    }

                    val errorDialog = builder.create()
                    trackDialog(errorDialog)
                    errorDialog.show()

                    errorDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
                        CustomerServiceHelper.openIntercom(this@GuideActivity)
                    }
                    DialogHelper.styleDialog(this@GuideActivity, errorDialog)
                }
            }
        }
    }

    private fun showColdStartAd() {
        // Any nonzero stored value counts as the first-connect tip having been shown. 0 is the
        // default when the key is absent.
        val hasFirstTip = ADFreeBaseApplication.prefs.getLong("first_connected_succeed_tip", 0L) != 0L
        val vpnState = VpnManager.get().vpnState()

        // Chooses the ad slot. CONNECTED gives OPEN_COLD_LINKED; otherwise a stored tip gives
        // OPEN_COLD_UNLINK, and no tip gives OPEN_COLD_FIRST. For example, a disconnected VPN with
        // no stored tip gives OPEN_COLD_FIRST.
        val adPosition = if (vpnState.status() == VPNStatus.CONNECTED) {
            AdPosition.OPEN_COLD_LINKED
        } else {
            if (hasFirstTip) {
                AdPosition.OPEN_COLD_UNLINK
            } else {
                AdPosition.OPEN_COLD_FIRST
            }
        }

        val logMsg = "splash windows start[Cold]: isColdStart=true adPosition=$adPosition vpnState.state=${vpnState.status()}"
        DebugLog.d("DFreeAdsGuide", logMsg)
        AppLog.logError(logMsg)

        // If no ad is configured for the slot, or one is already showing, the flow goes straight
        // to home.
        if (FreeAdsManager.getInstance().isAdSet(adPosition) && !adShowing) {
            logGuideEvent("$adPosition: Start fetch")

            // No observeOn is applied, so the callbacks run on whatever thread fetchAd emits on.
            // Adding the subscription to the lifecycle set means later steps are dropped once that
            // set is disposed.
            val disposable = FreeAdsManager.getInstance().fetchAd(adPosition)
                .subscribe({ result -> onAdShowStep(adPosition, result) }
                ) { throwable -> onAdError(adPosition, throwable) }

            Disposables.add(disposable, lifecycleDisposables())
        } else {
            adShowing = false
            logGuideEvent("$adPosition show failed, no ad set, enter next page")

            openHomePage()
        }
    }

    /**
     * Only START_SHOW and FINISH_SHOW act on the step; all others are ignored. FINISH_SHOW opens
     * home only after a START_SHOW has been seen, so a finish without a start, or a second finish,
     * does nothing.
     */
    private fun onAdShowStep(adPosition: AdPosition, result: Pair<*, *>) {
        when (result.first as AdShowStep) {
            AdShowStep.START_SHOW -> {
                adShowing = true
                logGuideEvent("$adPosition: fetch success and start show")
            }
            AdShowStep.FINISH_SHOW -> {
                if (adShowing) {
                    adShowing = false
                    logGuideEvent("$adPosition: show finish and enter next page")
                    openHomePage()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Any fetch or show error resets adShowing and still moves on to home, so a failed ad does not
     * block the launch.
     */
    private fun onAdError(adPosition: AdPosition, throwable: Throwable) {
        adShowing = false
        logGuideEvent("$adPosition show failed, enter next page: ${throwable.message}")

        openHomePage()
    }

    private fun openHomePage() {
        // The cold path marks the new-user ad as shown (true), while HotGuideActivity sets it to
        // false.
        FreeAdsManager.getInstance().setNewUserShown(true)

        //最后走一步的时候,将领取信息传递到主页面
        val newUserRewardContent = ADFreeBaseApplication.prefs.getString("new_user_first_login_tip", "")
        // The stored reward tip text is handed to HomeActivity as the "new_user_reward_tip" extra.
        val homeIntent = Intent(this, HomeActivity::class.java)
        homeIntent.putExtra("new_user_reward_tip", newUserRewardContent)
        // overridePendingTransition(0, 0) together with FLAG_ACTIVITY_NO_ANIMATION suppresses the
        // transition animation.
        overridePendingTransition(0, 0)

        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task when
        // HomeActivity starts, so pressing back does not return to the splash.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // HomeActivity starts only if the intent resolves to an activity. An exception from
        // startActivity is only logged, which leaves the user on this screen.
        val comp = homeIntent.resolveActivity(packageManager)
        if (comp != null) {
            try {
                startActivity(homeIntent)
            } catch (e: Exception) {
                AppLog.logError("startActivity Unexpected Exception caught: $e")
            }
        }
    }

    /**
     * These named no-op handlers are passed to subscribe so that errors count as handled and do
     * not reach RxJava's global error handler.
     */
    companion object {

        @JvmStatic
        private fun ignoreInitError(throwable: Throwable?) {
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun ignoreCheckEnvResult(result: Boolean) {
        }

        @JvmStatic
        private fun logCheckEnvError(throwable: Throwable?) {
            AppLog.logError("checkCurrentEnvAsync error", throwable)
        }

        @JvmStatic
        private fun ignoreRetryError(throwable: Throwable?) {

        }
    }
}
