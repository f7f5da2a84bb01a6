// Stands in for the native API agent library: the entry points, the callback and the interfaces
// the app implements. The agent keeps what it is handed and makes no network calls.
package falconapi

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Writes one log line; returns a status.
 */
fun interface Logger {
    fun log(bytes: ByteArray?): Long
}

/**
 * Reports the library's events to the app.
 */
interface Callback {
    fun onCrash(crash: String?)

    fun onIDConflict(pid: String?, rid: String?)

    fun onUpdateRID(pid: String?, rid: String?)
}

/**
 * Where an agent keeps its state between runs.
 */
interface PersistentStorageOP {
    fun read(): ByteArray?

    fun write(bytes: ByteArray?): Long

    fun isExist(): Boolean
}

object Falconapi {
    internal var logger: Logger? = null

    /**
     * Keeps the logger for the agents made later; 0 means done.
     */
    @JvmStatic
    fun lowlevelInit(logger: Logger, callback: Callback): Long {
        this.logger = logger
        log("lowlevelInit done")
        return 0L
    }

    /**
     * Makes an agent from the system, client and user JSON; null when the text is no JSON object.
     */
    @JvmStatic
    fun newAPIAgent(json: String, storage: PersistentStorageOP): ApiAgent? {
        val params = parseObject(json) ?: return null
        return ApiAgent(params, storage)
    }

    internal fun parseObject(json: String): JsonObject? {
        return try {
            JsonParser.parseString(json).asJsonObject
        } catch (e: Exception) {
            log("bad json: ${e.message}")
            null
        }
    }

    internal fun log(message: String) {
        logger?.log(message.toByteArray())
    }
}
