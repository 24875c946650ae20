/*
 * Binds a cover layer into a BlurBackImageView. If url is non-empty, it loads that image at
 * 500x500; otherwise it shows the stored bitmap as a blurred background. Binding also mirrors the
 * children 180 degrees for flipped layers. onCreate turns the layer's scale mode into an ImageView
 * scale type, and hit tests go to an ImageHitTester on the inner image view.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.isFlippedX
import com.prilanor.android.module.graphic.widget.BlurBackImageView

class CoverViewHolder(view: View) : CurtainViewHolder(view), HitTester {
    /**
     * The holder's view must be a BlurBackImageView, or this cast throws when the holder is built.
     */
    private val hitTester = ImageHitTester(view as BlurBackImageView) {
        (view as BlurBackImageView).imageView
    }

    private val loadWidth: Int = 500

    private val loadHeight: Int = 500

    @JvmField
    var url: String = ""

    var coverBitmap: Bitmap? = null

    override fun bindContent(info: MThemeInfo, item: Composition.Layer) {
        (view as BlurBackImageView).run {
            setChildrenRotationY(if (isFlippedX(item)) 180f else 0f)
            // A set URL takes priority, so coverBitmap is shown only while url is empty.
            if (url.isNotEmpty()) {
                loadImage(url, loadWidth, loadHeight)
            } else {
                coverBitmap?.let {
                    showBlurredBackground(it)
                }
            }
        }
    }

    override fun onCreate(info: MThemeInfo, index: Int) {
        super.onCreate(info, index)
        val layer = getLayer(index) ?: return

        // Any scale mode other than CENTER_CROP, including unknown values, falls back to
        // FIT_CENTER.
        val scaleType = when (layer.scaleMode) {
            ScaleMode.DEFAULT.value -> ImageView.ScaleType.FIT_CENTER
            ScaleMode.CENTER_CROP.value -> ImageView.ScaleType.CENTER_CROP
            else -> ImageView.ScaleType.FIT_CENTER
        }
        (helper?.anchor as? BlurBackImageView)?.scaleType = scaleType
    }

    /**
     * The argument is ignored, so a call always clears both the field and the blurred background.
     */
    fun clearBitmap(bitmap: Bitmap?) {
        coverBitmap = null
        (view as BlurBackImageView).run {
            showBlurredBackground(null)
        }
    }

    fun setUrl(url: String) {
        this.url = url
        // A non-empty URL drops the old bitmap first, but loadImage still runs when url is empty.
        if (url.isNotEmpty()) {
            clearBitmap(null)
        }
        (view as BlurBackImageView).run {
            loadImage(this@CoverViewHolder.url, loadWidth, loadHeight)
        }
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        return hitTester.hitTest(x, y)
    }
}
