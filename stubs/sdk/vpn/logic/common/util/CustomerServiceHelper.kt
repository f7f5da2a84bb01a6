// Stand-in for the customer-service chat, which can't be had here: it opens an e-mail to the
// support address of the app's config instead.
package sdk.vpn.logic.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.vpn.logic.core.application.ADFreeBaseApplication

object CustomerServiceHelper {

    fun openIntercom(activity: Activity) {
        val address = ADFreeBaseApplication.instance.appConfig().getSupportEmail()
        try {
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
        } catch (e: ActivityNotFoundException) {
            AppLog.logError("no e-mail app for $address", e)
        }
    }
}
