/*
 * Gives the Android main-thread scheduler, for moving results onto the UI thread.
 */
package sdk.vpn.logic.common.manager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

object AppThreads {

    fun mainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
