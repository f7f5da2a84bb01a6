// Stands in for the native library's API agent: it keeps the settings it is handed (user, hosts
// and their IPs, DNS servers, SNI hosts, log level) as JSON, saves them through its storage after
// each change and reads them back when made. It makes no network calls.
package falconapi

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class ApiAgent internal constructor(params: JsonObject, private val storage: PersistentStorageOP) {
    private val state: JsonObject = load()

    init {
        listOf("system", "client", "user").forEach { key -> params.get(key)?.let { state.add(key, it) } }
        save("agent created")
    }

    /**
     * Takes the host groups with their IPs, the DNS servers and the SNI hosts; 0 means done.
     */
    fun warmAPI(json: String): Long {
        val config = Falconapi.parseObject(json) ?: return -1L
        (config.get("hostnames") as? JsonObject)?.entrySet()?.forEach { (group, host) ->
            hostnames().add(group, host)
        }
        config.get("dns")?.let { state.add("dns", it) }
        config.get("snihosts")?.let { state.add("snihosts", it) }
        save("warmAPI: ${hostnames().keySet()}")
        return 0L
    }

    fun currentSNI(): String? {
        val first = (state.get("snihosts") as? JsonArray)?.firstOrNull() ?: return null
        return if (first.isJsonPrimitive) first.asString else first.toString()
    }

    /**
     * Takes a JSON array of SNI hosts, or a single host.
     */
    fun updateSNI(sni: String) {
        val hosts = try {
            JsonParser.parseString(sni) as? JsonArray
        } catch (e: Exception) {
            null
        }
        state.add("snihosts", hosts ?: JsonArray().apply { add(sni) })
        save("updateSNI: $sni")
    }

    /**
     * Empties the IPs of a host group.
     */
    fun resetData(group: String) {
        (hostnames().get(group) as? JsonObject)?.add("ips", JsonArray())
        save("resetData: $group")
    }

    fun setLogLevel(level: String) {
        state.addProperty("loglevel", level)
        save("setLogLevel: $level")
    }

    private fun hostnames(): JsonObject {
        return state.get("hostnames") as? JsonObject ?: JsonObject().also { state.add("hostnames", it) }
    }

    private fun load(): JsonObject {
        val bytes = if (storage.isExist()) storage.read() else null
        if (bytes == null || bytes.isEmpty()) return JsonObject()
        return Falconapi.parseObject(String(bytes)) ?: JsonObject()
    }

    private fun save(message: String) {
        storage.write(state.toString().toByteArray())
        Falconapi.log(message)
    }
}
