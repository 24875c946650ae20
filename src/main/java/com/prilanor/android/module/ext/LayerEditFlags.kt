/*
 * Layer edit restriction flags; each NOT_ flag is a distinct single bit, so the flags can be
 * combined with bitwise OR.
 */
package com.prilanor.android.module.ext

/**
 * 图层编辑标识
 */
enum class LayerEditFlags(val value: Int) {
    NOT_EDIT(0x01),
    NOT_DELETE(0x02),
    NOT_REPLACE(0x04),
    NOT_ARRANGE(0x08),

    OR_FLAGS(0x3F),
}
