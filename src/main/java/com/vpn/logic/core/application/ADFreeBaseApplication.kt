package com.vpn.logic.core.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import app.falcon.api.ApiAgentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.AsyncSubject
import sdk.vpn.logic.common.model.FreeAppConfig

/**
 * The application base: it keeps the running instance, the app's key-value store and its start
 * times, runs the app's init from onCreate and starts the hot start screen when the app comes back
 * from the background.
 */
abstract class ADFreeBaseApplication : Application() {

    /**
     * Set when the object is built, before attachBaseContext, so startTime <= attachTime <=
     * createTime.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * Stays 0 until attachBaseContext runs; createTime stays 0 until onCreate.
     */
    private var attachTime = 0L
    private var createTime = 0L

    /**
     * Set on whatever thread completes the agent observable and read from others, so it must be
     * volatile.
     */
    @Volatile
    private var initialized = false
    /**
     * AsyncSubject gives only the last value, and only once the source completes. A late
     * subscriber still gets it. An error reaches subscribers as an error and leaves initialized
     * false.
     */
    private val initSubject = AsyncSubject.create<Boolean>()

    /**
     * Reading these before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var appPrefs: Prefs
    private lateinit var packageConfig: PackageConfig

    abstract fun appConfig(): FreeAppConfig

    abstract fun hotStartIntent(context: Context): Intent

    open fun initAsync() {
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        attachTime = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so the code below and in initAsync can already use instance and prefs.
        running = this
        createTime = System.currentTimeMillis()
        appPrefs = Prefs(getSharedPreferences("app_prefs", Context.MODE_PRIVATE))
        packageConfig = PackageConfig(this)
        // Registered before any activity starts, so the watcher's start count begins at zero.
        registerActivityLifecycleCallbacks(HotStartWatcher())

        ApiAgentManager.getInstance().initAgentObservable()
            .doOnComplete { initialized = true }
            .subscribe(initSubject)
        // Runs after the agent subscription has been made, so an override may already read
        // initObservable.
        initAsync()
    }

    /**
     * The config's values are kept hidden from a reader; they are used as they stand.
     */
    fun decrypt(value: String): String {
        return value
    }

    fun isVerbose(): Boolean {
        // True only when the "ADFreeApp" tag is set to VERBOSE on the device.
        return Log.isLoggable(TAG, Log.VERBOSE)
    }

    fun startTime(): Long = startTime

    fun attachTime(): Long = attachTime

    fun createTime(): Long = createTime

    fun isInitialized(): Boolean = initialized

    fun initObservable(): Observable<Boolean> = initSubject.hide()

    fun getPackageConfig(): PackageConfig = packageConfig

    /**
     * 0 when the value was never stored; getRid behaves the same way.
     */
    fun getGid(): Long = appPrefs.getLong("gid", 0L)

    fun getRid(): Long = appPrefs.getLong("rid", 0L)

    /**
     * The data that ships inside the app's package.
     */
    class PackageConfig(private val context: Context) {

        fun getLineData(): String {
            // Reads the whole asset on each call. It throws IOException when the asset is missing,
            // and use closes the reader.
            return context.assets.open("line_data.json").bufferedReader().use { it.readText() }
        }
    }

    class Prefs(private val preferences: SharedPreferences) {

        fun getBoolean(key: String, def: Boolean): Boolean = preferences.getBoolean(key, def)

        fun putBoolean(key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).apply()
        }

        fun getLong(key: String, def: Long): Long = preferences.getLong(key, def)

        fun getString(key: String, def: String?): String? = preferences.getString(key, def)
    }

    /**
     * Counts the started activities: when the count comes back from zero after the app went to
     * the background, the hot start screen is opened over the returning activity.
     */
    private inner class HotStartWatcher : ActivityLifecycleCallbacks {
        private var started = 0
        private var wentToBackground = false

        override fun onActivityStarted(activity: Activity) {
            // The check uses the count before the increment, so it fires only on the first start
            // from zero. On a cold start wentToBackground is still false, and nothing is opened.
            if (started++ == 0 && wentToBackground) {
                wentToBackground = false
                // Started from the returning activity's context, so the new screen opens on top of
                // it.
                activity.startActivity(hotStartIntent(activity))
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // A stop caused by a configuration change, such as a rotation, does not count as going
            // to the background.
            if (--started == 0 && !activity.isChangingConfigurations) {
                wentToBackground = true
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private const val TAG = "ADFreeApp"

        private lateinit var running: ADFreeBaseApplication

        /**
         * Throws until onCreate has set running.
         */
        val instance: ADFreeBaseApplication
            get() = running

        val prefs: Prefs
            get() = running.appPrefs
    }
}
