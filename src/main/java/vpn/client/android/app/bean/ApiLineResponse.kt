package vpn.client.android.app.bean

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The node list: its version code and the lines, each with an id.
 */
class ApiLineResponse {
    private var versionCode: String? = null
    private var lines: List<Line>? = null

    fun getVersionCode(): String? = versionCode

    /**
     * False when no list was read; a line whose id is null never matches.
     */
    fun hasLine(id: String): Boolean = lines?.any { it.id == id } ?: false

    class Line {
        var id: String? = null
        var name: String? = null
        var host: String? = null
    }

    companion object {
        /**
         * The node list in the text, or null when the text is not its JSON.
         */
        fun parse(text: String): ApiLineResponse? {
            // Gson gives null for empty text. JsonSyntaxException is a JsonParseException, so
            // malformed text also gives null.
            return try {
                Gson().fromJson(text, ApiLineResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }
}
