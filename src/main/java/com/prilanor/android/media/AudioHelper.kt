/*
 * Gives AudioHelper a lazily created Logcat tagged with its class name.
 */
package com.prilanor.android.media

import com.prilanor.android.logcat.Logcat

class AudioHelper {
    companion object {
        val logcat by lazy { Logcat(AudioHelper::class.java.simpleName, null) }
    }
}
