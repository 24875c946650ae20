/*
 * Describes a background as either an image or a color; each variant carries a tag string.
 */
package app.sticker

import com.prilanor.android.module.entity.MBackgroundColor
import com.prilanor.android.module.entity.MBackgroundImg

sealed class BackgroundSpec(
    val tag: String
) {
    class ImageBackground(tag: String, val image: MBackgroundImg) : BackgroundSpec(
        tag
    )
    class ColorBackground(tag: String, val color: MBackgroundColor) : BackgroundSpec(
        tag
    )
}
