package com.vpn.logic.core.bean.ads.enums

/**
 * Where an ad is placed: the cold and hot start screens, by the VPN's state.
 */
enum class AdPosition {
    /**
     * The order of the entries fixes ordinal() and values(); reordering changes both.
     */
    OPEN_COLD_LINKED,
    OPEN_COLD_UNLINK,
    OPEN_COLD_FIRST,
    OPEN_HOT_LINKED,
    OPEN_HOT_UNLINK,
    OPEN_HOT_FIRST
}
