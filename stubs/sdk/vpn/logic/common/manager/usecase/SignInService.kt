// Stand-in for the sign-in service, which can't be had here: every sign-in is answered at once,
// unless a test has asked for the next one to fail with a given error.
package sdk.vpn.logic.common.manager.usecase

import android.util.Log

object SignInService {
    private var nextFailure: Throwable? = null

    fun failNextSignIn(error: Throwable) {
        nextFailure = error
    }

    fun signIn(clientPackage: String) {
        nextFailure?.let {
            nextFailure = null
            throw it
        }
        Log.i("SignInService", "signed in: $clientPackage")
    }
}
