/*
 * Enumerates three sticker kinds: a text bubble and two image variants.
 */
package com.prilanor.android.module.entity

enum class StickType {
    TEXT_BUBBLE,
    IMG_STICKER,
    IMG_LOCAL
}
