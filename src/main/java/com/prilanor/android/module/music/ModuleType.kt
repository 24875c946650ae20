/*
 * Pairs each FromModule value with the path string kept alongside it.
 */
package com.prilanor.android.module.music

import com.prilanor.android.shanjian.FromModule

enum class ModuleType(val module:String, val urlPath:String) {
    VIDEO(FromModule.VIDEO.value, "clip"),
    LIVE(FromModule.LIVE.value, "live")
}
