package sdk.vpn.logic.common.manager.usecase

import com.vpn.logic.core.application.ADFreeBaseApplication
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Signs the device in; a success is remembered, so a later cold start goes straight on.
 */
class AuthLogin {

    fun execute(request: Request): Observable<Response> {
        // Nothing runs until subscription, and then it runs on the io scheduler.
        return Observable.fromCallable {
            SignInService.signIn(ADFreeBaseApplication.instance.appConfig().getClientPackage())
            // Set only when signIn returns without throwing. An exception reaches the subscriber
            // and leaves the flag unset.
            ADFreeBaseApplication.prefs.putBoolean("Login_Success", true)
            Response()
        }.subscribeOn(Schedulers.io())
    }

    class Request

    class Response
}
