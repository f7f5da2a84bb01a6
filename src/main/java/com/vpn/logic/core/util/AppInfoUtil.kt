/*
 * Reads the app's own version name from the package manager.
 */
package com.vpn.logic.core.util

import android.content.Context
import android.content.pm.PackageManager

object AppInfoUtil {
    /**
     * The installed package's version name; empty when unknown.
     */
    fun getVersionName(context: Context): String {
        // A missing package and a null versionName both give an empty string.
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
