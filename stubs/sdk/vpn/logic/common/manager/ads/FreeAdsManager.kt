// Stand-in for the ad service, which can't be had here: no placement has an ad unless a test sets
// one up (kept in the app's preferences). A set-up ad is shown for a second: START_SHOW, then
// FINISH_SHOW on the main thread.
package sdk.vpn.logic.common.manager.ads

import android.content.Context
import com.vpn.logic.core.application.ADFreeBaseApplication
import com.vpn.logic.core.bean.ads.enums.AdPosition
import com.vpn.logic.core.bean.ads.enums.AdShowStep
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class FreeAdsManager private constructor() {
    private var newUserShown = false

    private fun ads() = ADFreeBaseApplication.instance.getSharedPreferences("ads", Context.MODE_PRIVATE)

    fun setUpAd(position: AdPosition) {
        ads().edit().putBoolean(position.name, true).apply()
    }

    fun isAdSet(position: AdPosition): Boolean {
        return ads().getBoolean(position.name, false)
    }

    fun fetchAd(position: AdPosition): Observable<Pair<AdShowStep, AdPosition>> {
        return Observable.just(AdShowStep.START_SHOW to position)
            .concatWith(Observable.just(AdShowStep.FINISH_SHOW to position).delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()))
    }

    fun setNewUserShown(shown: Boolean) {
        newUserShown = shown
    }

    fun adProvider(): AdProvider {
        return AdProvider()
    }

    inner class AdProvider {

        fun config(): FreeAdsManager {
            return this@FreeAdsManager
        }
    }

    companion object {
        private val instance = FreeAdsManager()

        fun getInstance(): FreeAdsManager {
            return instance
        }
    }
}
