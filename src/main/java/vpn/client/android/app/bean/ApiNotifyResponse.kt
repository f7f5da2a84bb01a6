package vpn.client.android.app.bean

/**
 * The notification list and the dialog shown with it.
 */
class ApiNotifyResponse {
    private var items: List<ApiNotifyItem>? = null
    /**
     * Starts as an empty Info, so getConfig never returns null unless the JSON sets it to null.
     */
    private var config: ApiConfig.Info = ApiConfig.Info()

    fun getItems(): List<ApiNotifyItem>? = items

    fun getConfig(): ApiConfig.Info = config

    class ApiNotifyItem {
        private var id: String = ""
        /**
         * Starts false; only setSelected changes it.
         */
        private var selected = false

        fun getId(): String = id

        /** An item whose id has been saved on the device counts as read. */
        fun isRead(): Boolean = selected

        fun isSelected(): Boolean = selected

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }
}
