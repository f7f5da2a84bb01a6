/*
 * Supplies the configuration and startup hooks that the ADFreeBaseApplication base class calls.
 * appConfig builds a FreeAppConfig on its first call, caches it in a field, and returns that same
 * object on later calls; in verbose mode it also logs the object as JSON. hotStartIntent names the
 * activity for a hot start, and initAsync runs StartupTasks.initAll on an IO thread without
 * reporting the outcome.
 */
package alpha.notion.studio.vpn.application

import alpha.notion.studio.vpn.pages.guide.HotGuideActivity
import android.content.Context
import android.content.Intent
import app.events.StartupTasks
import com.google.gson.GsonBuilder
import com.vpn.logic.core.application.ADFreeBaseApplication
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import sdk.vpn.logic.common.model.FreeAppConfig
import sdk.vpn.logic.common.util.AppLog

class NotionVPNApplication : ADFreeBaseApplication() {

    /**
     * This field is filled lazily by appConfig. Because it is lateinit, reading it before
     * appConfig has run throws UninitializedPropertyAccessException.
     */
    lateinit var mFreeAppConfig: FreeAppConfig

    /**
     * The isInitialized check means the decrypt calls and the constructor run only on the first
     * call. Every later call returns the cached instance.
     */
    override fun appConfig(): FreeAppConfig {
        if (!this::mFreeAppConfig.isInitialized) {
            // The arguments are positional, not named, so their order must match the FreeAppConfig
            // constructor exactly. Most string values are produced by decrypt when the config is
            // built.
            mFreeAppConfig = FreeAppConfig(
                "alpha.notion.studio.vpn",
                false,
                decrypt("592b62a7f4128dd1a5f9aced172669cf9ed12f05a7846bbd"),
                decrypt("6490a3607cc0616f400e508b8028f11b2c81839f45561248986d40e168bd94a68e7f56919a00828440a007af5e43f6a2"),
                decrypt("22809f19233a628579bd8c421ae743689ed12f05a7846bbd"),
                decrypt("03216eb818089b3be0d9edd35bddbadc316ed98e91de9ef815e43c4356e775c4bde668eb25d6f77f4e92b906e9e0038c"),
                decrypt("3bebec560a569f6a35f994b7da44f572"),
                decrypt("03216eb818089b3bd2ac98c1eee49df0012df758aedcfc01dc5513a55f495364d54364127f21b7869c7c250e0e472a6f"),
                decrypt("a190532e64b4af6143e47ee25be0fd461ab0c31f29e25aa818615580073086b4208fe8bb4d000867dc98c6a8abe4abfa1d85733e2e98e2e8d05f5ee05328ee26eb44e745f3ca9f29208fe8bb4d00086790f89a5b68ed95111d85733e2e98e2e8318ed6e93d6f9ea9e4e396579820cf0913823674a03c3ca441bb322184058ed67b52177805645628a075e47a7a955413bcd8c55e9f36334643f2a6933b7c1ffdf18cf338d01f88cad48640ed45d3aa9a1af54673e693c5f0b402d9150265402c43f2a6933b7c1ffdf18cf338d01f88ca14d59e549f7327eca7800c52f54751d19644e1d8677886eff5c286cc768b824db2601b900e7d00344e17c55299bb293c97b48dfd174de161208fe8bb4d000867308522b39363f7c61d85733e2e98e2e8c1a206882306fb17fbb0e2970a86327143f2a6933b7c1ffd3434adffea568319991f873fee3eaedd80f3cf6bb03c0d967d8df8a2618c3c2dd94a5cdbcbceb90ddd0e2e7bd6087c2cf70478b228bc856bacf602335d26d13a9644e1d8677886effaef87d6af9d5166b2601b900e7d00340185311e1215a545d5ac16df768c65d3208fe8bb4d000867308522b39363f7c6a0cc9c3123122e3feaeda3ad531ce4a9dcdea943fd905eb9233326ffda104a8918d065149c57bc11cb59225138f9fdc182c33e2ecfe1755363660d8b170b055a43f2a6933b7c1ffd3434adffea568319e5a269811e33612e12efdf0a86bf560d9644e1d8677886effca38c6a5a25d8eeb2601b900e7d00348c081e1744cfc4f45882382f63454c069644e1d8677886ef71b5544e70e89325b2601b900e7d0034cbd0de89da15d94379455bb10b865d8c208fe8bb4d000867006c90479a5f502b896212de8abb5c8c1a4bcb5c582f94cfe17800cb77952896193b8e348c68205a8669f4aee83d2f5cda5c3a4eb4d2a5b181229984037ccf879644e1d8677886ef3b2c659a29d80469efad68da800eb6cb2a5953ffe657c762be7bc7234b0a6b3af70de42d77d6cc01"),
                true,
                "app28",
                "ca-app-pub-0000000000000000~0000000000",
                true,
                false,
                true,
                decrypt("e4b9c0ab54bb0f43c00b61cb7395bbb978bf90637fa25c55"),
                false,
                "support@mail.example"
            )

            // serializeNulls keeps null fields in the logged JSON, so unset values appear
            // explicitly rather than being dropped. This logging happens only when isVerbose
            // returns true.
            if (isVerbose()) {
                AppLog.logError("AppConfig: " + GsonBuilder().serializeNulls().create().toJson(mFreeAppConfig))
            }
        }
        return mFreeAppConfig
    }

    /**
     * Builds an explicit Intent for HotGuideActivity from the given context.
     */
    override fun hotStartIntent(context: Context): Intent {
        return Intent(context, HotGuideActivity::class.java)
    }

    /**
     * The Observable is subscribed on Schedulers.io, so initAll runs off the calling thread. The
     * empty success and error handlers discard the result, and the returned Disposable is not
     * kept.
     */
    override fun initAsync() {

        Observable.create<Boolean> { emitter ->
            StartupTasks.initAll()
            // The true value is emitted only if initAll returns normally. If initAll throws,
            // Observable.create routes the exception to the empty error handler instead.
            emitter.onNext(true)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
