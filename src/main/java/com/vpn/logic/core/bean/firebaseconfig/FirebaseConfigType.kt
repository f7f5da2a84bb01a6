package com.vpn.logic.core.bean.firebaseconfig

enum class FirebaseConfigType {
    /**
     * The order of the entries fixes ordinal() and values(); reordering changes both.
     */
    API_SNI,
    API_IP
}
