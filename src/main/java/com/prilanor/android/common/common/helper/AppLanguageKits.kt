/*
 * Builds a map from keys to locales on first access, with capacity two.
 */
package com.prilanor.android.common.common.helper

import java.util.HashMap
import java.util.Locale

object AppLanguageKits {
    internal val mAllLanguages by lazy {
        HashMap<String, Locale>(2).apply {
            put("", Locale.ENGLISH)
            put("", Locale.SIMPLIFIED_CHINESE)
        }
    }
}
