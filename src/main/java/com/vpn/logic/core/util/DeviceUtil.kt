/*
 * Reads facts about the device: the default locale, the build brand and the Android ID. The
 * Android ID needs the application instance to be set already.
 */
package com.vpn.logic.core.util

import android.os.Build
import android.provider.Settings
import com.vpn.logic.core.application.ADFreeBaseApplication
import java.util.Locale

object DeviceUtil {
    fun getLocale(): Locale = Locale.getDefault()

    fun getBrand(): String = Build.BRAND

    fun getAndroidId(): String {
        val resolver = ADFreeBaseApplication.instance.contentResolver
        // A null ID from the settings store becomes an empty string.
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID).orEmpty()
    }
}
