/*
 * Tests the singleton that creates and feeds the API agent: what init saves to apiAgent.txt, how
 * callers waiting for the agent are served, when a network change or config event warms the agent
 * again, and how SNI updates are deduplicated. The manager outlives each test, so reset clears its
 * cached IP lists, SNI host and ready flag through reflection before and after every test. RxJava
 * io work runs on the calling thread, so most effects can be checked as soon as a call returns.
 * The agent's state is read back from apiAgent.txt by saved.
 */
package app.falcon.api

import alpha.notion.studio.vpn.application.NotionVPNApplication
import alpha.notion.studio.vpn.logged
import alpha.notion.studio.vpn.waitFor
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.vpn.logic.core.bean.event.ApiSniHostChangedEvent
import com.vpn.logic.core.bean.event.FirebaseConfigChangedEvent
import com.vpn.logic.core.bean.firebaseconfig.ApiIpConfig
import com.vpn.logic.core.bean.firebaseconfig.ApiSniConfig
import com.vpn.logic.core.bean.firebaseconfig.FirebaseConfigType
import com.vpn.logic.core.util.FileUtil
import com.vpn.logic.core.util.NetworkListenerHelper
import falconapi.ApiAgent
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.observers.TestObserver
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ApiAgentManagerTest {

    private val app = RuntimeEnvironment.getApplication() as NotionVPNApplication
    private val cfg = app.appConfig()
    private val manager = ApiAgentManager.getInstance()
    private val bus = EventBus.getDefault()

    /**
     * Writes a private field of the manager by name, so renaming such a field breaks these tests
     * when they run, not when they compile.
     */
    private fun set(name: String, value: Any?) =
        ApiAgentManager::class.java.getDeclaredField(name).run { isAccessible = true; set(manager, value) }

    /** The manager outlives each test's app: bring it back to how a new process finds it. */
    private fun reset() {
        app.initObservable().blockingSubscribe()
        // Each cached value has a matching "last" field, for example initIps and lastInitIps, and
        // both are set to null.
        for (name in listOf("initIps", "purchaseIps", "generalIps", "sniHost")) {
            set(name, null)
            set("last" + name.replaceFirstChar { it.uppercase() }, null)
        }
        set("agentReady", false)
    }

    @Before
    fun setUp() {
        reset()
        ShadowLog.clear()
        // The trampoline scheduler runs io work inline on the subscribing thread, so the count of
        // warm log lines can be checked right after networkChange.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Clears the RxJava hooks before reset, so the reset init and the tests that follow use
        // the normal schedulers.
        RxJavaPlugins.reset()
        reset()
    }

    /**
     * Walks a dotted path through the saved JSON. For example, "hostnames.general.ips" reads
     * hostnames, then general, then ips. A missing key yields null and fails at the next step.
     */
    private fun saved(path: String): JsonElement = path.split(".").fold(
        JsonParser.parseString(String(FileUtil.readBytes(app, "apiAgent.txt")!!))) { e, key -> e.asJsonObject[key] }

    private fun init() = assertTrue(manager.initAgentObservable().blockingFirst())

    /**
     * Each warm is counted by its "warmAPI result" line under the AppLogger tag.
     */
    private fun warms() = logged("AppLogger", "warmAPI result")

    /**
     * Calls the helper's private notifier as if the network had just connected, with no real
     * connectivity change.
     */
    private fun networkChange() = NetworkListenerHelper::class.java
        .getDeclaredMethod("notifyListeners", NetworkListenerHelper.NetworkState::class.java)
        .run { isAccessible = true; invoke(NetworkListenerHelper.getInstance(), NetworkListenerHelper.NetworkState.CONNECTED) }

    @Test
    fun appInitCreatesTheAgentAndCompletes() {
        assertTrue(app.initObservable().blockingFirst())
        assertTrue(app.isInitialized())
        assertEquals("android", saved("system.platform").asString)
        assertEquals(app.packageResourcePath, saved("system.fingerprint.android.matchpath").asString)
        assertEquals("""{"version":"1.0.0","package":"alpha.notion.studio.vpn"}""", saved("client").toString())
        assertEquals("""{"gid":"","rid":""}""", saved("user").toString())
    }

    @Test
    fun initWarmsWithTheConfigAndTheStateStaysInApiAgentTxt() {
        // The agent reads its saved file when it is made, so the SNI host written here becomes its
        // current SNI.
        FileUtil.writeBytes(app, "apiAgent.txt", """{"snihosts":["r.test"]}""".toByteArray())
        // The gid is stored as a Long in app_prefs and appears as the string "7" in the agent's
        // user object.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putLong("gid", 7).commit()
        init()
        assertEquals("""{"gid":"7","rid":""}""", saved("user").toString())
        // Each host group pairs a hostname from the config with its single default IP, and init
        // warms the agent with all three groups.
        val hosts = mapOf("init" to (cfg.getInitHostname() to cfg.getDefaultInitIps()),
            "purchase" to (cfg.getPurchaseHostname() to cfg.getDefaultPurchaseIps()),
            "general" to (cfg.getGeneralHostname() to cfg.getDefaultGeneralIps()))
        for ((group, host) in hosts) {
            assertEquals("""{"hostname":"${host.first}","ips":["${host.second}"]}""", saved("hostnames.$group").toString())
        }
        assertEquals("r.test", manager.sniObservable().blockingFirst())

        var done = false
        manager.resetIpListsObservable().subscribe { done = it }
        waitFor { done }
        // The reset empties the ips array of all three groups.
        hosts.keys.forEach { assertEquals("[]", saved("hostnames.$it.ips").toString()) }
    }

    @Test
    fun aCallerBeforeInitGetsTheAgentAfterIt() {
        // A caller that subscribes before init receives nothing until init completes, then exactly
        // one value, the agent, followed by completion.
        val caller = manager.agentObservable().test()
        caller.assertEmpty()
        init()
        caller.assertValue(manager.agentObservable().blockingFirst()).assertComplete()
    }

    @Test
    fun aCallerParkingWhileInitFinishesGetsTheAgent() {
        val pending = ApiAgentManager::class.java.getDeclaredField("pendingEmitters").run { isAccessible = true; get(manager) }
        val parking = CountDownLatch(1)
        val initDone = CountDownLatch(1)
        // Holds the caller between its readiness check and its add until init has finished.
        set("pendingEmitters", object : ArrayList<ObservableEmitter<ApiAgent>>() {
            override fun add(element: ObservableEmitter<ApiAgent>): Boolean {
                parking.countDown()
                // The one-second bound stops the parked thread from waiting forever if initDone is
                // never counted down.
                initDone.await(1, TimeUnit.SECONDS)
                return super.add(element)
            }
        })
        try {
            val caller = TestObserver<ApiAgent>()
            // The subscription runs on its own thread because add blocks. Waiting on parking
            // ensures the caller has passed its readiness check before init starts, and the test
            // passes only if that late caller still receives the agent.
            val parked = thread { manager.agentObservable().subscribe(caller) }
            parking.await()
            init()
            initDone.countDown()
            parked.join()
            assertTrue(caller.await(1, TimeUnit.SECONDS))
            caller.assertValueCount(1)
        } finally {
            set("pendingEmitters", pending)
        }
    }

    @Test
    fun warmsAgainOnlyWhenAnIpListOrTheDnsChangedOrTheAgentIsNew() {
        // Trace of the counts. After init and one network change, one warm has been logged; a
        // reinit adds a second. A new API_IP config with a changed general list adds a third, and
        // a repeat network change with nothing changed adds none.
        init()
        networkChange()
        assertEquals(1, warms())
        assertTrue(manager.reinitAgentObservable().blockingFirst())
        assertEquals(2, warms())

        val ips = ApiIpConfig(listOf(cfg.getDefaultInitIps()!!), listOf(cfg.getDefaultPurchaseIps()!!), listOf("g1.test", "g2.test"))
        bus.post(FirebaseConfigChangedEvent(FirebaseConfigType.API_IP, ips))
        waitFor { warms() == 3 }
        assertEquals("""["g1.test","g2.test"]""", saved("hostnames.general.ips").toString())
        networkChange()
        assertEquals(3, warms())

        set("generalIps", "g3.test")
        networkChange()
        assertEquals(4, warms())
        assertEquals("""["g3.test"]""", saved("hostnames.general.ips").toString())

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Giving the active network a DNS server changes the DNS the manager sees, so the next
        // warm carries that address as the dns entry's ip.
        shadowOf(connectivity).setLinkProperties(connectivity.activeNetwork,
            LinkProperties().apply { addDnsServer(InetAddress.getByName("192.0.2.53")) })
        networkChange()
        assertEquals(5, warms())
        assertEquals("192.0.2.53", saved("dns").asJsonArray.single().asJsonObject["ip"].asString)
    }

    @Test
    fun sniChangesUpdateTheAgentOnce() {
        init()
        // Four events arrive: two identical SNI events, an empty SNI config, and a config with
        // "b.test". Only two updateSNI lines appear, the last for b.test, so the repeated host and
        // the empty list cause no update.
        bus.post(ApiSniHostChangedEvent("""["a.test"]"""))
        bus.post(ApiSniHostChangedEvent("""["a.test"]"""))
        bus.post(FirebaseConfigChangedEvent(FirebaseConfigType.API_SNI, ApiSniConfig(emptyList())))
        bus.post(FirebaseConfigChangedEvent(FirebaseConfigType.API_SNI, ApiSniConfig(listOf("b.test"))))
        waitFor { logged("AppLogger", "updateSNI: [\"b.test\"]") == 1 }
        assertEquals(2, logged("AppLogger", "updateSNI"))
        assertEquals("b.test", manager.sniObservable().blockingFirst())
    }
}
