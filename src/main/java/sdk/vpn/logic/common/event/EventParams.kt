package sdk.vpn.logic.common.event

/**
 * The named values sent with an analytics event.
 */
class EventParams {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        // Putting a key again replaces its value but keeps its first position: a=1, b=2, a=3 gives
        // {a=3, b=2}.
        values[key] = value
    }

    override fun toString(): String {
        return values.toString()
    }
}
