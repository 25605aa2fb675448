/*
 * Keeps one properties table for the whole process, which callers look up by key.
 */
package com.brirelor.utils

import android.content.Context
import java.util.Properties

import com.brirelor.R

/** The app's settings, read once from res/raw/configs.properties. */
class ConfigsDataHelper private constructor(context: Context) {
    private val configs = Properties().apply { context.resources.openRawResource(R.raw.configs).use { load(it) } }

    fun getConfig(key: String): String? = configs.getProperty(key)

    companion object {
        private var instance: ConfigsDataHelper? = null

        // Synchronized, so concurrent first calls build only one instance. It keeps the
        // application context, not the caller's context.
        @Synchronized
        fun getInstance(context: Context): ConfigsDataHelper =
            instance ?: ConfigsDataHelper(context.applicationContext).also { instance = it }
    }
}
