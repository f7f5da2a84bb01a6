package com.vpn.logic.core.util

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Reads and writes whole files in the app's files dir.
 */
object FileUtil {
    fun readBytes(context: Context, name: String): ByteArray? {
        val file = File(context.filesDir, name)
        return try {
            // A missing file and a read error both give null, so callers cannot tell them apart.
            if (file.exists()) file.readBytes() else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Null bytes write nothing and return false.
     */
    fun writeBytes(context: Context, name: String, bytes: ByteArray?): Boolean {
        if (bytes == null) return false
        return try {
            // Replaces the whole file.
            File(context.filesDir, name).writeBytes(bytes)
            true
        } catch (e: IOException) {
            false
        }
    }
}
