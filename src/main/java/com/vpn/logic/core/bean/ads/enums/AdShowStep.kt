/*
 * Marks an ad's display as starting or as finished.
 */
package com.vpn.logic.core.bean.ads.enums

enum class AdShowStep {
    START_SHOW,
    FINISH_SHOW
}
