/*
 * Shows an open ad on a hot start, then finishes with RESULT_OK and a "result" extra set to true.
 * It follows the same lifecycle gating as the cold-start guide: needsInit and adShowing allow one
 * run per resume, and the flow waits for application init before choosing an ad slot from the VPN
 * status and the stored first-connect tip. There is no login step here. Every outcome (ad
 * finished, ad error, or no ad configured) ends in finishWithResult instead of opening another
 * screen.
 */
package alpha.notion.studio.vpn.pages.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vpn.logic.core.application.ADFreeBaseApplication
import com.vpn.logic.core.bean.VPNStatus
import com.vpn.logic.core.bean.ads.enums.AdPosition
import com.vpn.logic.core.bean.ads.enums.AdShowStep
import com.vpn.logic.core.pages.base.BaseSwipeBackActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import sdk.vpn.logic.common.ext.rx.Disposables
import sdk.vpn.logic.common.manager.ads.FreeAdsManager
import sdk.vpn.logic.common.manager.vpn.VpnManager
import sdk.vpn.logic.common.util.AppLog
import sdk.vpn.logic.common.util.DebugLog
import sdk.vpn.logic.common.util.DialogHelper

class HotGuideActivity : BaseSwipeBackActivity() {

    private var needsInit: Boolean = false

    private var adShowing: Boolean = false

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSwipeBackEnabled(false)

        // The status bar is hidden before the ad flow starts.
        DialogHelper.hideStatusBar(this)

        needsInit = true
        adShowing = false
    }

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

    override fun onPause() {
        super.onPause()

        // A pause not caused by the ad requests a rerun on the next resume.
        if (!adShowing) {
            needsInit = true
        }
    }

    override fun onResume() {
        super.onResume()

        // needsInit is cleared first, so repeated resumes do not start overlapping flows.
        if (needsInit && !adShowing) {
            needsInit = false
            init()
        }
    }

    private fun onInitReady() {
        showHotStartAd()
    }

    /**
     * Init errors are ignored, so the activity stays open until a later pause and resume rerun
     * init.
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

    private fun showHotStartAd() {
        logGuideEvent("Hot Open start show ad")

        //温启动逻辑
        val hasFirstTip = ADFreeBaseApplication.prefs.getLong("first_connected_succeed_tip", 0L) != 0L
        val vpnState = VpnManager.get().vpnState()

        // Slot choice mirrors the cold path with the OPEN_HOT values. For example, a connected VPN
        // gives OPEN_HOT_LINKED whatever the tip value.
        val adPosition = if (vpnState.status() == VPNStatus.CONNECTED) {
            AdPosition.OPEN_HOT_LINKED
        } else {
            if (hasFirstTip) {
                AdPosition.OPEN_HOT_UNLINK
            } else {
                AdPosition.OPEN_HOT_FIRST
            }
        }

        val logMsg = "splash windows start[Hot]: isColdStart=false adPosition=$adPosition vpnState.state=${vpnState.status()}"
        DebugLog.d("DFreeAdsGuide", logMsg)
        AppLog.logError(logMsg)

        // Here isAdSet is checked on the ad provider's config, not on FreeAdsManager directly as
        // the cold path does.
        if (FreeAdsManager.getInstance().adProvider().config().isAdSet(adPosition) && !adShowing) {
            logGuideEvent("$adPosition: Start fetch")

            val disposable = FreeAdsManager.getInstance().fetchAd(adPosition)
                .subscribe({ result -> onAdShowStep(adPosition, result) }, { throwable -> onAdError(adPosition, throwable) })

            Disposables.add(disposable, lifecycleDisposables())
        } else {
            adShowing = false
            logGuideEvent("$adPosition show failed, no ad set, enter next page")

            finishWithResult()
        }
    }

    private fun onAdShowStep(adPosition: AdPosition, result: Pair<*, *>) {
        when (result.first as AdShowStep) {
            AdShowStep.START_SHOW -> {
                adShowing = true
                logGuideEvent("$adPosition: fetch success and start show")
            }
            AdShowStep.FINISH_SHOW -> {
                // FINISH_SHOW finishes the activity only after START_SHOW has been seen, so
                // finishWithResult runs once per shown ad.
                if (adShowing) {
                    adShowing = false
                    logGuideEvent("$adPosition: show finish and enter next page")
                    finishWithResult()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Any ad error resets adShowing and still finishes, so a failed ad does not leave this screen
     * open.
     */
    private fun onAdError(adPosition: AdPosition, throwable: Throwable) {
        adShowing = false
        logGuideEvent("$adPosition show failed, enter next page: ${throwable.message}")

        finishWithResult()
    }

    /**
     * Sets the new-user flag to false, then returns RESULT_OK with result=true. A caller receives
     * that result only if it started this activity for a result.
     */
    private fun finishWithResult() {
        FreeAdsManager.getInstance().setNewUserShown(false)

        val intent = Intent()
        intent.putExtra("result", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun logGuideEvent(message: String) {
        if (ADFreeBaseApplication.instance.appConfig().isDebug()) {
            DebugLog.d("HotGuideActivity", "Guide Listener: $message")
        }
    }

    companion object {
        /**
         * A no-op error handler, so an init failure counts as handled rather than reaching
         * RxJava's global error handler.
         */
        @JvmStatic
        private fun ignoreInitError(throwable: Throwable?) {
        }

    }
}
