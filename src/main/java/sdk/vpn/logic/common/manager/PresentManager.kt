/*
 * One eagerly created PresentManager holds one Job. Job.execute builds a new AuthLogin on each
 * call and returns its cold observable, which does nothing until it is subscribed.
 */
package sdk.vpn.logic.common.manager

import io.reactivex.rxjava3.core.Observable
import sdk.vpn.logic.common.manager.usecase.AuthLogin

/**
 * Hands the screens the jobs they run.
 */
class PresentManager private constructor() {

    private val job = Job()

    fun job(): Job {
        return job
    }

    class Job {

        fun execute(request: AuthLogin.Request): Observable<AuthLogin.Response> {
            return AuthLogin().execute(request)
        }
    }

    companion object {
        private val instance = PresentManager()

        fun get(): PresentManager {
            return instance
        }
    }
}
