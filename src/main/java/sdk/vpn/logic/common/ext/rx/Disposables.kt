package sdk.vpn.logic.common.ext.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

object Disposables {

    /**
     * Ties the subscription to the owner's composite, so it is disposed with it.
     */
    fun add(disposable: Disposable, composite: CompositeDisposable) {
        composite.add(disposable)
    }
}
