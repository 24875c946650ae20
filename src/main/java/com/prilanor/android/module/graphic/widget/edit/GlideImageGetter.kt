/*
 * Supplies drawables for Html image tags inside an EditText. While loadState is 0 a spinning
 * loading drawable is returned, and while it is 2 a failure icon is returned. Otherwise the url is
 * loaded once through Glide into a DrawableTarget. The target center-crops the result to a square,
 * caches it per url and posts refresh(). refresh() reassigns the EditText's text so it redraws,
 * then sets loadState to 1.
 */
package com.prilanor.android.module.graphic.widget.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Html
import android.widget.EditText
import androidx.core.graphics.drawable.toDrawable
import app.image2.GlideRequestFactory
import app.image2.TargetHost
import com.prilanor.android.common.extension.getDrawable
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.graphic.R
import com.prilanor.android.view.common.ViewUtils

/**
 * Glide ImageGetter
 * 使用Glide加载网络图片
 */
class GlideImageGetter(private val editText: EditText) : Html.ImageGetter {
    private val glideLoader: Lazy<GlideRequestFactory> = lazy {
        GlideRequestFactory.fromOwner(editText.context)
    }
    /**
     * 0 shows the spinner, 2 the failure icon, and any other value loads the url; refresh() sets
     * it to 1.
     */
    var loadState = 0
    private val emptyDrawable: Drawable = ColorDrawable()
    /**
     * Urls whose request has started; a url here but not yet in loadedDrawables is still loading
     * and gets emptyDrawable, so each url is requested only once.
     */
    private val targets = HashMap<String, DrawableTarget>()
    private val loadedDrawables = HashMap<String, Drawable>()
    /**
     * Most recently loaded drawable; cleared when a different url is requested so an older image
     * is not returned for a new url.
     */
    private var loadedDrawable: Drawable? = null
    private var currentUrl: String? = null
    private val loadingDrawable: LoadingSpinnerDrawable = LoadingSpinnerDrawable().apply {
        padding = ViewUtils.dpToPx(editText.context, 4f)
        setCallback(editText)
    }
    /**
     * One third of the screen width clamped to 60..400 px, e.g. 1080 gives 360, 1440 gives 480
     * capped to 400, and 150 gives 50 raised to 60.
     */
    private val imageSize =
        (editText.resources.displayMetrics.widthPixels / 3).coerceAtLeast(60).coerceAtMost(400)

    override fun getDrawable(url: String?): Drawable {
        if (loadState == 0) {
            loadingDrawable.start()
            return loadingDrawable
        }else {
            // Any state other than 0 stops the spinner's animation before returning something
            // else.
            loadingDrawable.stop()
            if (loadState == 2) {
                return getDrawable(R.drawable.ic_upload_fail) ?: emptyDrawable
            }
        }

        if (url.isNullOrEmpty()) {
            return emptyDrawable
        }
        // A finished load is served from the per-url cache without touching Glide.
        loadedDrawables[url]?.let { return it }
        if (targets.containsKey(url)) {
            return emptyDrawable
        }

        if (url != currentUrl) {
            loadedDrawable = null
        }
        currentUrl = url
        val target = DrawableTarget().also { it.url = url }
        targets[url] = target

        val request = glideLoader.value.loadTarget(target, url)
        request.reset()
        // 指定大小，避免加载原图
        request.setOverrideSize(imageSize, imageSize)
        // The load completes asynchronously, so the caller normally receives emptyDrawable here.
        return loadedDrawable ?: emptyDrawable
    }

    inner class DrawableTarget : TargetHost() {
        var url: String? = null

        override fun onDrawableReady(drawable: Drawable?) {
            // 避免加载数据时上下文已关闭导致异常
            val tag = url
            val bitmap: Bitmap? = if (drawable is BitmapDrawable) {
                val activity: Activity? = editText.context as? Activity
                // If the hosting activity is finishing, the result is dropped without being cached
                // or refreshed.
                if (activity != null) {
                    activity.takeIf { it.isFinishing }
                        ?.let { return }
                }
                drawable.bitmap
            } else {
                // Non-bitmap drawables are rendered into a new bitmap at their intrinsic size,
                // using ARGB_8888 unless the drawable reports itself opaque, then RGB_565; a null
                // drawable returns early.
                drawable?.run {
                    val width = intrinsicWidth
                    val height = intrinsicHeight
                    val bitmap = Bitmap.createBitmap(
                        width,
                        height,
                        if (drawable.opacity != PixelFormat.OPAQUE)
                            Bitmap.Config.ARGB_8888
                        else
                            Bitmap.Config.RGB_565
                    )
                    val canvas = Canvas(bitmap)
                    setBounds(0, 0, width, height)
                    draw(canvas)
                    bitmap
                } ?: run {
                    return
                }
            }
            if (bitmap == null) return

            val width = bitmap.width
            val height = bitmap.height
            val circleSize = Math.min(width, height)
            // Center crop to a square, e.g. 300x200 gives circleSize 200, startX 50, startY 0;
            // 200x300 gives startX 0, startY 50.
            val startX = if (width > height) (width - height) / 2 else 0
            val startY = if (width > height) 0 else (height - width) / 2
            val circleBitmap = Bitmap.createBitmap(bitmap, startX, startY, circleSize, circleSize)
            loadedDrawable = circleBitmap.toDrawable(editText.resources)
                .also { d -> tag?.let { loadedDrawables[it] = d } }
            // Posted to the EditText so the text reassignment and loadState change run on its
            // thread after this callback.
            editText.post(Runnable { refresh() })
        }

        override fun showDrawable(drawable: Drawable) {

        }

        override fun onDestroy() {

        }

        /**
         * Reports the same square size that getDrawable passes as the override size.
         */
        override fun getSize(): Size2D {
            return Size2D(imageSize, imageSize)
        }

        override fun getHandler(): Handler? {
            return null
        }
    }

    private fun refresh() {
        // Reassigning the current text makes the EditText lay it out and redraw it.
        editText.text = editText.text
        loadState = 1
    }
}
