/*
 * Helpers that set how an activity's window and dialogs behave.
 */
package sdk.vpn.logic.common.util

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager

object DialogHelper {

    /**
     * The app's dialogs are closed only by their buttons.
     */
    fun styleDialog(activity: Activity, dialog: Dialog) {
        // A dialog for an activity that is already finishing is left as it is.
        if (!activity.isFinishing) {
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    fun hideStatusBar(activity: Activity) {
        // FLAG_FULLSCREEN hides the status bar for this window only, until the flag is cleared.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
