/*
 * Owns one shared native API agent: it creates the agent with a JSON blob of device, client and
 * user details, then "warms" it with a JSON config of per-purpose hostnames, IP lists, DNS servers
 * and SNI hosts. Callers get the agent through agentObservable, which parks their emitters until
 * initAgentObservable's first warm-up ends and then releases them all under the list's lock. The
 * IP lists and SNI host are read from remote config when the instance is created, then replaced by
 * EventBus events. The last* fields remember what was last sent, so a re-warm only sends when
 * something differs. Network changes re-warm once the agent is ready.
 */
package app.falcon.api

import android.os.Build
import android.text.TextUtils

import com.google.gson.GsonBuilder
import com.vpn.logic.core.application.ADFreeBaseApplication
import com.vpn.logic.core.bean.event.ApiSniHostChangedEvent
import com.vpn.logic.core.bean.event.BaseEvent
import com.vpn.logic.core.bean.event.EventType
import com.vpn.logic.core.bean.event.FirebaseConfigChangedEvent
import com.vpn.logic.core.bean.event.IdConflictEvent
import com.vpn.logic.core.bean.firebaseconfig.ApiIpConfig
import com.vpn.logic.core.bean.firebaseconfig.ApiSniConfig
import com.vpn.logic.core.bean.firebaseconfig.FirebaseConfigType
import com.vpn.logic.core.manager.FirebaseConfigManager
import com.vpn.logic.core.util.AppInfoUtil
import com.vpn.logic.core.util.AppLogger
import com.vpn.logic.core.util.DeviceUtil
import com.vpn.logic.core.util.DnsUtil
import com.vpn.logic.core.util.FileUtil
import com.vpn.logic.core.util.LogUtil
import com.vpn.logic.core.util.NetworkListenerHelper

import crashreport.CrashReporter

import falconapi.ApiAgent
import falconapi.Callback
import falconapi.Falconapi
import falconapi.Logger
import falconapi.PersistentStorageOP

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Collections

class ApiAgentManager {
    /**
     * Comma-separated IP lists from remote config; while null, warmApiObservable uses the app
     * config defaults instead.
     */
    private var initIps: String? = null
    private var purchaseIps: String? = null
    private var generalIps: String? = null

    /**
     * JSON array text of SNI hosts, parsed by Gson when it is put into the warm-up config.
     */
    private var sniHost: String? = null
    /**
     * The last* fields hold the values last handed to the agent. Warm-up and updateSNI compare
     * against them to skip resending, and init nulls them so the new agent receives everything.
     */
    private var lastInitIps: String? = null
    private var lastPurchaseIps: String? = null
    private var lastGeneralIps: String? = null
    private var lastSniHost: String? = null
    private var lastDns: List<String>? = null

    /**
     * Set true only after init's warm-up finishes with a non-null agent. It is read and written
     * only inside synchronized(pendingEmitters), so a subscriber either sees it true or is queued
     * before the drain.
     */
    private var agentReady = false

    // Emitters waiting until the agent has finished initializing
    private val pendingEmitters = Collections.synchronizedList(mutableListOf<ObservableEmitter<ApiAgent>>())

    /**
     * Forwards the native library's log bytes to AppLogger, skipping null, and returns 0 in every
     * case.
     */
    private val logger: Logger = Logger { bytes ->
        bytes?.let { AppLogger.logBytes(it) }
        0L
    }

    private val storage: PersistentStorageOP = FalconStorage()

    private val callback: Callback = FalconCallback()

    /**
     * Runs once, from getInstance, right after construction. The network listener waits for a
     * ready agent and then re-warms. The re-warm only reaches warmAPI if the DNS servers or IP
     * lists differ from what was last sent.
     */
    private fun registerListeners() {
        NetworkListenerHelper.getInstance().addListener(object : NetworkListenerHelper.OnNetworkChangedListener {
            override fun onNetworkChanged(networkState: NetworkListenerHelper.NetworkState) {
                // Both error handlers are empty, so a failed agent or warm-up on a network change
                // is dropped silently.
                agentObservable().subscribe({ getInstance().warmApiObservable().subscribe({}) {} }, {})
            }
        })
        // Registration routes ON_API_SNI_HOST_CHANGED and ON_FIREBASE_CONFIG_CHANGED events to
        // onMessageEvent.
        EventBus.getDefault().register(this)
        initIps = FirebaseConfigManager.getInstance().getApiIpConfig()?.getInitIps()
        purchaseIps = FirebaseConfigManager.getInstance().getApiIpConfig()?.getPurchaseIps()
        generalIps = FirebaseConfigManager.getInstance().getApiIpConfig()?.getGeneralIps()
        sniHost = FirebaseConfigManager.getInstance().getApiSniConfig()?.getSniHosts()
    }

    companion object {
        private var instance: ApiAgentManager? = null
        /**
         * The agent is held in the companion, and each initAgentObservable call replaces it.
         */
        private var apiAgent: ApiAgent? = null

        /**
         * Double-checked locking: registerListeners runs inside the class lock, right after the
         * instance is created, so listeners are added once for that instance.
         */
        @JvmStatic
        fun getInstance(): ApiAgentManager {
            if (instance == null) {
                synchronized(ApiAgentManager::class.java) {
                    if (instance == null) {
                        instance = ApiAgentManager()
                        instance?.registerListeners()
                    }
                }
            }
            return instance!!
        }

        /**
         * Keeps the agent's persistent data in the app file "apiAgent.txt". write reports the byte
         * count only when FileUtil succeeds and bytes is non-null, otherwise 0, and isExist
         * reports true regardless of the file.
         */
        class FalconStorage : PersistentStorageOP {
            override fun read(): ByteArray? {
                return FileUtil.readBytes(ADFreeBaseApplication.instance, "apiAgent.txt")
            }

            override fun write(bytes: ByteArray?): Long {
                return if (FileUtil.writeBytes(ADFreeBaseApplication.instance, "apiAgent.txt", bytes) && bytes != null) {
                    bytes.size.toLong()
                } else {
                    0
                }
            }

            override fun isExist(): Boolean {
                return true
            }
        }

        /**
         * Receives events from the native agent. Crash text is logged and reported as a Throwable,
         * an ID conflict is re-dispatched as IdConflictEvent, and an RID update is only logged.
         */
        class FalconCallback : Callback {
            override fun onCrash(crash: String?) {
                // Null or empty crash text is ignored, and any exception thrown while reporting is
                // swallowed.
                if (crash != null && !TextUtils.isEmpty(crash)) {
                    try {
                        AppLogger.log("api crash: $crash")
                        CrashReporter.getInstance().log(crash)
                        CrashReporter.getInstance().recordException(Throwable(crash))
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onIDConflict(pid: String?, rid: String?) {
                AppLogger.log("FalconApiCallback onIDConflict: $pid : $rid")
                IdConflictEvent.dispatch(pid, rid)
            }

            override fun onUpdateRID(pid: String?, rid: String?) {
                AppLogger.log("FalconApiCallback onUpdateRID: $pid : $rid")
            }
        }

        class DnsEntryMapper : Function1<String, Map<String, Any>> {
            override fun invoke(dns: String): Map<String, Any> {
                return mapOf(
                    "ip" to dns,
                    "port" to "53",
                    "protocol" to if (dns.split(".").size == 4) "udp" else "udp6",
                    "local" to true
                )
            }

            companion object {
                val instance = DnsEntryMapper()
            }
        }
    }

    /**
     * Fetches the device DNS servers and compares them, with the current IP lists, against the
     * last values sent. Only on a difference does it build and send a new warm-up config. It emits
     * true in every case, including no change, a null agent and a failed DNS lookup, and warmAPI's
     * result is only logged.
     */
    fun warmApiObservable(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            DnsUtil.getDnsServers().subscribe({ dns ->
                val initIps = initIps ?: ADFreeBaseApplication.instance.appConfig().getDefaultInitIps()
                val purchaseIps = purchaseIps ?: ADFreeBaseApplication.instance.appConfig().getDefaultPurchaseIps()
                val generalIps = generalIps ?: ADFreeBaseApplication.instance.appConfig().getDefaultGeneralIps()

                // Only warm the API again when one of the IP lists or the DNS servers have changed
                if (lastInitIps != initIps
                    || lastPurchaseIps != purchaseIps
                    || lastGeneralIps != generalIps
                    || lastDns != dns) {
                    // The last* values are recorded before warmAPI runs and its result is not
                    // checked, so identical values are not sent again until something changes.
                    lastInitIps = initIps
                    lastPurchaseIps = purchaseIps
                    lastGeneralIps = generalIps
                    lastDns = dns

                    val apiConfig = hashMapOf<String, Any>()
                    val initIpList = initIps?.split(",")?.filter {
                        !TextUtils.isEmpty(it)
                    }
                    val purchaseIpList = purchaseIps?.split(",")?.filter {
                        !TextUtils.isEmpty(it)
                    }
                    val generalIpList = generalIps?.split(",")?.filter {
                        !TextUtils.isEmpty(it)
                    }

                    // Each purpose pairs a hostname from app config with its parsed IP list, under
                    // the keys init, purchase and general.
                    val hosts = mapOf(
                        "init" to mapOf(
                            "hostname" to ADFreeBaseApplication.instance.appConfig().getInitHostname(),
                            "ips" to initIpList
                        ),
                        "purchase" to mapOf(
                            "hostname" to ADFreeBaseApplication.instance.appConfig().getPurchaseHostname(),
                            "ips" to purchaseIpList
                        ),
                        "general" to mapOf(
                            "hostname" to ADFreeBaseApplication.instance.appConfig().getGeneralHostname(),
                            "ips" to generalIpList
                        )
                    )

                    apiConfig["hostnames"] = hosts
                    // With a null DNS result, the config has no "dns" key.
                    dns?.let {
                        apiConfig["dns"] = it.map(DnsEntryMapper.instance)
                    }

                    // SNI hosts are added only when they differ from the last sent value. This
                    // check runs only inside the IP/DNS-changed branch, so a changed SNI on its
                    // own is pushed by onMessageEvent through updateSNI. An empty SNI string is
                    // recorded as sent but adds no key.
                    if (lastSniHost != sniHost) {
                        sniHost?.let { sni ->
                            lastSniHost = sni
                            if (!TextUtils.isEmpty(sni)) {
                                val gson = GsonBuilder().disableHtmlEscaping().create()
                                // The JSON array text becomes an ArrayList, so it is embedded as a
                                // real array rather than as a quoted string.
                                apiConfig["snihosts"] = gson.fromJson(sni, ArrayList::class.java)
                            }
                        }
                    }

                    LogUtil.debug("APIAgentManager", "apiAgent?.warmAPI apiConfig: ${GsonBuilder().disableHtmlEscaping().create().toJson(apiConfig)}")
                    AppLogger.log("apiAgent?.warmAPI apiConfig: ${GsonBuilder().disableHtmlEscaping().create().toJson(apiConfig)}")
                    // If apiAgent is null, nothing is sent and the logged result is null.
                    val result = apiAgent?.warmAPI(GsonBuilder().disableHtmlEscaping().create().toJson(apiConfig))
                    LogUtil.debug("APIAgentManager", "warmAPI result $result")
                    AppLogger.log("warmAPI result $result")
                }
                emitter.onNext(true)
                emitter.onComplete()
            }, {
                emitter.onNext(true)
                emitter.onComplete()
            })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * When the agent is ready, this emits the current agent, or an error if it is null. Otherwise
     * it parks the emitter until initAgentObservable drains the queue, so a subscriber gets
     * nothing until an init call finishes.
     */
    fun agentObservable(): Observable<ApiAgent> {
        return Observable.create<ApiAgent> { emitter ->
            // Checked and parked under the drain's lock, so init can't drain in between
            synchronized(pendingEmitters) {
                if (agentReady) {
                    apiAgent?.let {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } ?: run {
                        emitter.onError(Exception("apiAgent is null"))
                        emitter.onComplete()
                    }
                } else {
                    pendingEmitters.add(emitter)
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Waits for the agent through agentObservable and emits its current SNI. A null SNI, or an
     * error from agentObservable, reaches the subscriber as an error.
     */
    fun sniObservable(): Observable<String> {
        return Observable.create<String> { emitter ->
            agentObservable()
                .subscribe({
                    it?.currentSNI()?.let { sni ->
                        emitter.onNext(sni)
                        emitter.onComplete()
                    } ?: run {
                        emitter.onError(Exception("it?.currentSNI is null"))
                        emitter.onComplete()
                    }
                }, {
                    emitter.onError(it)
                    emitter.onComplete()
                })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Relays initAgentObservable's single value or error unchanged. The inner observable already
     * subscribes on the io scheduler.
     */
    fun reinitAgentObservable(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            initAgentObservable().subscribe({
                emitter.onNext(it)
                emitter.onComplete()
            }, {
                emitter.onError(it)
                emitter.onComplete()
            })
        }
    }

    /**
     * The order is: low-level init with the logger and callback, build the parameter JSON, create
     * the agent with file storage, then set TRACE level in debug builds. It then clears the
     * sent-value record, warms up, and only after that marks the agent ready and releases the
     * queued subscribers.
     */
    fun initAgentObservable(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            val apiNativeCode = Falconapi.lowlevelInit(logger, callback)
            LogUtil.debug("APIAgentManager", "FalconAPI LowLevelInit result: $apiNativeCode")
            AppLogger.log("FalconAPI LowLevelInit result: $apiNativeCode")
            // The locale is sent as language and country joined by "_", for example "en" and "US"
            // give "en_US".
            val currentLocale = DeviceUtil.getLocale()
            val params = mapOf(
                "system" to mapOf(
                    "version" to Build.VERSION.RELEASE,
                    "language" to currentLocale.language + "_" + currentLocale.country,
                    "platform" to "android",
                    "brand" to DeviceUtil.getBrand(),
                    "fingerprint" to mapOf(
                        "android" to mapOf(
                            "matchpath" to ADFreeBaseApplication.instance.packageResourcePath,
                            "androidid" to DeviceUtil.getAndroidId()
                        )
                    )
                ),
                "client" to mapOf(
                    "version" to AppInfoUtil.getVersionName(ADFreeBaseApplication.instance),
                    "package" to ADFreeBaseApplication.instance.appConfig().getClientPackage()
                ),
                "user" to mapOf(
                    "gid" to if (ADFreeBaseApplication.instance.getGid() == 0L) "" else "${ADFreeBaseApplication.instance.getGid()}",
                    "rid" to if (ADFreeBaseApplication.instance.getRid() == 0L) "" else "${ADFreeBaseApplication.instance.getRid()}"
                )
            )
            AppLogger.log("Falconapi.newAPIAgent init ag: ${GsonBuilder().disableHtmlEscaping().create().toJson(params)}")
            // Overwrites the shared agent, so later agentObservable emissions hand out this new
            // agent.
            apiAgent = Falconapi.newAPIAgent(GsonBuilder().disableHtmlEscaping().create().toJson(params), storage)
            if (ADFreeBaseApplication.instance.appConfig().isDebug()) {
                apiAgent?.setLogLevel("TRACE")
            }
            // The new agent has been handed nothing yet, so its warm-up sends everything again.
            lastInitIps = null
            lastPurchaseIps = null
            lastGeneralIps = null
            lastSniHost = null
            // Both handlers do the same thing. Success depends only on whether an agent now
            // exists, not on the warm-up's value.
            warmApiObservable().subscribe({
                if (apiAgent != null) {
                    synchronized(pendingEmitters) {
                        // agentReady is set inside the lock before draining, so any subscriber
                        // that arrives later takes the ready path instead of being queued.
                        agentReady = true
                        pendingEmitters.forEach { pendingEmitter ->
                            pendingEmitter.onNext(apiAgent ?: return@forEach)
                            pendingEmitter.onComplete()
                        }
                        // The list is cleared in the drain's lock; once agentReady is true, new
                        // subscribers no longer queue.
                        pendingEmitters.clear()
                    }
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    // On failure agentReady goes back to false, so later subscribers queue again
                    // until a later init succeeds, and every waiting subscriber gets "Unknown
                    // exception".
                    synchronized(pendingEmitters) {
                        agentReady = false
                        pendingEmitters.forEach { pendingEmitter ->
                            pendingEmitter.onError(Exception("Unknown exception"))
                            pendingEmitter.onComplete()
                        }
                        pendingEmitters.clear()
                    }
                    emitter.onError(Exception("Unknown exception"))
                    emitter.onComplete()
                }
            }, {
                if (apiAgent != null) {
                    synchronized(pendingEmitters) {
                        agentReady = true
                        pendingEmitters.forEach { pendingEmitter ->
                            pendingEmitter.onNext(apiAgent ?: return@forEach)
                            pendingEmitter.onComplete()
                        }
                        pendingEmitters.clear()
                    }
                    emitter.onNext(true)
                    emitter.onComplete()
                } else {
                    synchronized(pendingEmitters) {
                        agentReady = false
                        pendingEmitters.forEach { pendingEmitter ->
                            pendingEmitter.onError(Exception("Unknown exception"))
                            pendingEmitter.onComplete()
                        }
                        pendingEmitters.clear()
                    }
                    emitter.onError(Exception("Unknown exception"))
                    emitter.onComplete()
                }
            })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Runs on a background thread. An SNI change is stored right away and then applied once the
     * agent is ready.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(apiEvent: BaseEvent) {
        if (apiEvent.getType() == EventType.ON_API_SNI_HOST_CHANGED) {
            sniHost = (apiEvent as ApiSniHostChangedEvent).getSniHost()
            agentObservable().subscribe({
                // updateSNI is called only for a value not yet sent, and lastSniHost is recorded
                // so a later warm-up does not resend it.
                if (lastSniHost != sniHost) {
                    apiAgent?.let { agent ->
                        sniHost?.let { sni ->
                            lastSniHost = sni
                            agent.updateSNI(sni)
                        }
                    }
                }
            }, {})
        } else if (apiEvent.getType() == EventType.ON_FIREBASE_CONFIG_CHANGED) {
            val firebaseConfigEvent = apiEvent as FirebaseConfigChangedEvent
            // Non-empty SNI config is re-posted as ApiSniHostChangedEvent, which comes back into
            // the first branch of this method.
            if (firebaseConfigEvent.getConfigType() == FirebaseConfigType.API_SNI) {
                (firebaseConfigEvent.getConfig() as ApiSniConfig).let {
                    if (!it.getSniHosts().isEmpty()) {
                        EventBus.getDefault().post(ApiSniHostChangedEvent(it.getSniHosts()))
                    }
                }
            } else if (firebaseConfigEvent.getConfigType() == FirebaseConfigType.API_IP) {
                (firebaseConfigEvent.getConfig() as ApiIpConfig).let {
                    // Runs if any one list is non-empty, but all three fields are replaced, so an
                    // empty list in the new config overwrites the old one. The agent is then
                    // re-warmed once it is ready.
                    if (!it.getInitIpList().isEmpty()
                        || !it.getPurchaseIpList().isEmpty()
                        || !it.getGeneralIpList().isEmpty()) {
                        initIps = it.getInitIps()
                        purchaseIps = it.getPurchaseIps()
                        generalIps = it.getGeneralIps()
                        agentObservable().subscribe({
                            warmApiObservable().subscribe({}, {})
                        }, {})
                    }
                }
            }
        }
    }

    /**
     * Asks the agent to reset its data for the init, general and purchase groups, and does nothing
     * if there is no agent. It emits true regardless and delivers on the main thread.
     */
    fun resetIpListsObservable(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            AppLogger.log("resetIpListAsync begin")
            apiAgent?.resetData("init")
            apiAgent?.resetData("general")
            apiAgent?.resetData("purchase")
            AppLogger.log("resetIpListAsync finish")
            emitter.onNext(true)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Applied once the agent is ready, with errors ignored. Debug builds always use TRACE and
     * ignore the requested level.
     */
    fun setLogLevel(logLevel: String) {
        agentObservable().subscribe({ agent ->
            if (ADFreeBaseApplication.instance.appConfig().isDebug()) {
                agent.setLogLevel("TRACE")
            } else {
                agent.setLogLevel(logLevel)
            }
        }, {})
    }
}
