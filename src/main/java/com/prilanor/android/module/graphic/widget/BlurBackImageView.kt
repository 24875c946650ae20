/*
 * Shows an image over a blurred copy of it, using two full-size ImageViews stacked in a
 * FrameLayout with blurView behind and imageView in front. showBlurredBackground puts a bitmap in
 * front at once, then blurs it in a coroutine on a background dispatcher before filling the back
 * view. loadImage instead fetches one URL into both views at a requested size. Only one blur job
 * is tracked, and each new call cancels it so a late blur cannot overwrite newer content.
 */
package com.prilanor.android.module.graphic.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import kotlinx.coroutines.launch
import com.prilanor.android.media.bitmap.BlurKits
import app.image2.GlideRequestFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class BlurBackImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val blurView = ImageView(context)

    private val glideLoader
            get() = glideLoaderLazy.value
    private val glideLoaderLazy = lazy { GlideRequestFactory.fromOwner(context) }
    private val scope
            get() = scopeLazy.value
    /**
     * The context must implement ViewComponent, otherwise this cast throws on the first
     * showBlurredBackground call.
     */
    private val scopeLazy = lazy { ComponentCoroutines.getComponentScope(context as ViewComponent) }
    /**
     * The blur in flight, or null once it has completed. It is kept so stale blurs can be
     * cancelled.
     */
    private var blurJob: Job? = null

    val imageView = ImageView(context)

    var scaleType: ImageView.ScaleType
        get() = imageView.scaleType
        set(value) {
            imageView.scaleType = value
        }

    init {
        clipChildren = true
        blurView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Added first so it draws behind imageView. A value of -1 is MATCH_PARENT.
        addView(blurView, ViewGroup.LayoutParams(-1, -1))
        addView(imageView, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * 显示经过模糊处理后的背景图
     */
    fun showBlurredBackground(backgroundBitmap: Bitmap?) {
        // A null or already recycled bitmap is ignored, and both views stay as they were.
        val srcBitmap = backgroundBitmap ?: return
        if (!srcBitmap.isRecycled) imageView.setImageBitmap(srcBitmap)
        if (srcBitmap.isRecycled) return
        blurJob?.cancel()
        // The completion handler clears blurJob only if it still points at this job, so a finished
        // old job never nulls out a newer one.
        blurJob = scope.launch {
            val blurBitmap = withContext(Dispatchers.Default) {
                // Blur radius is 20. If BlurKits throws or returns null, the sharp source is shown
                // behind instead.
                runCatching { BlurKits.blur(context, srcBitmap, 20f, null) }.getOrNull() ?: srcBitmap
            }
            blurView.setImageBitmap(blurBitmap)
        }.also { job ->
            job.invokeOnCompletion { if (blurJob === job) blurJob = null }
        }
    }

    /**
     * Loads the same URL into both views at reqWidth x reqHeight. An empty URL clears both views.
     */
    fun loadImage(url: String, reqWidth: Int, reqHeight: Int) {
        if (url.isEmpty()) imageView.setImageDrawable(null)
        else {
            glideLoader.loadViewWithUrl(imageView, url)
                .apply { sizeOptions.width = reqWidth; sizeOptions.height = reqHeight }
                .runPendingAction()
        }

        if (url.isEmpty()) {
            blurJob?.cancel()
            blurView.setImageDrawable(null)
        }
        else {
            glideLoader.loadViewWithUrl(blurView, url)
                .apply { sizeOptions.width = reqWidth; sizeOptions.height = reqHeight }
                .runPendingAction()
            // Cancels a pending blur so it cannot replace the image just requested for blurView.
            blurJob?.cancel()
        }
    }

    /**
     * Rotating the children rather than the frame, for example by 180f to mirror them, leaves the
     * FrameLayout's own bounds and clipping unchanged.
     */
    fun setChildrenRotationY(rotation: Float) {
        blurView.rotationY = rotation
        imageView.rotationY = rotation
    }
}
