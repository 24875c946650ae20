/*
 * Pairs a sticker's info with its drawable, which may be null.
 */
package app.sticker

import android.graphics.drawable.Drawable
import com.prilanor.android.module.entity.MStickerInfo

data class StickerEvent(
    val sticker: MStickerInfo,
    val drawable: Drawable?
)
