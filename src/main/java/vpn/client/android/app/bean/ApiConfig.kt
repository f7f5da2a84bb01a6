package vpn.client.android.app.bean

class ApiConfig {

    /**
     * A dialog the server asks the app to show.
     */
    class Info {
        /**
         * Both are null when the server leaves them out.
         */
        var title: String? = null
        var message: String? = null
    }
}
