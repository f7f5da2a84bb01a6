package vpn.client.android.app.bean

/**
 * The notification list and the dialog shown with it.
 */
class ApiNotifyResponse {
    private var items: List<ApiNotifyItem>? = null
    private var config: ApiConfig.Info = ApiConfig.Info()

    fun getItems(): List<ApiNotifyItem>? = items

    fun getConfig(): ApiConfig.Info = config

    class ApiNotifyItem {
        private var id: String = ""
        private var read = false
        private var selected = false

        fun getId(): String = id

        fun isRead(): Boolean = read

        fun isSelected(): Boolean = selected

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }
}
