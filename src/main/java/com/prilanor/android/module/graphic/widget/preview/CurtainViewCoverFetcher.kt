/*
 * Renders a scene's cover as a bitmap from a view that is never attached to a window, doing all
 * view work on one dedicated background thread. The constructor starts that thread, posts the
 * creation of a CurtainView inside a detached ConstraintLayout, and stops the thread when the
 * activity is destroyed. fetchCover moves onto that thread and calls drawScene. drawScene applies
 * theme, title and cover URL, wraps the subtitle on Dispatchers.Default, sizes and lays out the
 * view by aspect ratio, waits, then captures the bitmap. curtainView stays null until the posted
 * setup task has run.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.getStrokeWidth
import com.prilanor.android.module.graphic.fontApi
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.repository.SegmentCutter
import com.prilanor.android.module.graphic.repository.TextWrapper
import com.prilanor.android.module.graphic.widget.CurtainView
import app.scene.SceneUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * activity must also implement LifecycleOwner, because init casts it to one and the cast throws
 * otherwise.
 */
class CurtainViewCoverFetcher(val activity: Activity) {

    private val handlerThread = HandlerThread("CurtainViewCoverFetcher")

    private  val handler: Handler

    var curtainView: CurtainView? = null

    private val dispatcher: HandlerDispatcher

    init {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        dispatcher = handler.asCoroutineDispatcher()
        // Posting at the front of the queue makes the view setup run before any drawing work
        // already queued on this thread.
        handler.postAtFrontOfQueue {
            // An offscreen 1280 by 1280 parent gives the curtain view a known size without a window.
            val group: ViewGroup = ConstraintLayout(activity)
            group.layoutParams = ViewGroup.LayoutParams(1280, 1280)
            val view = CurtainView(activity, null)
            curtainView = view
            // A 0 by 0 size with all four edges constrained to id 0, which is ConstraintLayout's
            // parent id, makes the view fill its parent.
            view.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                startToStart = 0
                endToEnd = 0
                bottomToBottom = 0
                topToTop = 0
            }
            group.addView(view)
        }
        (activity as LifecycleOwner).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    // quitSafely stops the looper after already-due messages finish, so later
                    // posts to handler are not run.
                    handlerThread.quitSafely()

                }
                else -> {

                }
            }
        })
    }

    private suspend fun drawScene(scene: Scene, title: String, covers: String?): Bitmap? {
        // Returns null when setup has not run yet or the scene has no theme.
        val view = curtainView ?: return null
        val themeInfo = scene.themeInfo ?: return null
        view.theme = themeInfo
        view.title = title
        view.updateCoverUrl(covers)
        val content = SceneUtils.getDisplayText(scene)
        // An empty display text becomes the subtitle as it is; otherwise wrapping runs on
        // Dispatchers.Default and the result returns to the handler thread.
        val subTitle = if (content.isEmpty()) content else withContext(Dispatchers.Default) {
            var contentField: OptionalField? = null
            var contentLayer: Composition.Layer? = null
            var contentText: Footage.Text? = null
            // Each labelled run lets its forEach stop at the first match; here it is the first
            // optional field whose usage is CONTENT, and without one the subtitle is empty.
            kotlin.run fieldBlock@{
                themeInfo.optionalFields?.values?.forEach { field ->
                    when(field.usage) {
                        Usage.CONTENT.value -> {
                            contentField = field
                            return@fieldBlock
                        }
                    }
                }
            }
            val field = contentField ?: return@withContext ""
            // The first CONTENT layer only supplies the wrap width, which falls back to the
            // field's width.
            kotlin.run layerBlock@{
                themeInfo.composition?.layers?.forEach { layer ->
                    if (layer?.usage == Usage.CONTENT.value) {
                        contentLayer = layer
                        return@layerBlock
                    }
                }
            }
            // The footage text whose styleId equals the field's objectId overrides the field's
            // size, kerning and leading.
            kotlin.run textBlock@{
                themeInfo.footage?.texts?.forEach { text ->
                    if (text?.styleId == field.objectId) {
                        contentText = text
                        return@textBlock
                    }
                }
            }

            val lines = contentText?.maxLines ?: 1
            val textSize = contentText?.fontSize ?: field.fontSize
            val kerning = contentText?.kerning ?: field.kerning
            val leading = contentText?.leading ?: field.leading
            // Example: maxLines 2, leading 40, padding top 10 and bottom 10 give a viewHeight of
            // 100.
            val viewHeight = lines * leading + (field.padding.top + field.padding.bottom)

            // The subtitle is left empty while SegmentCutter is not initialized.
            SegmentCutter.initialized.let if_not@{ if (!it) return@withContext "" }
            TextWrapper().run {
                this.textSize = textSize
                this.lineHeight = leading
                this.strokeWidth = field.getStrokeWidth()
                this.maxLines = lines
                this.typeface = fontApi.getFontByName(field.fontDesc?.fontName ?: "")
                setPadding(field.padding.left, field.padding.top, field.padding.bottom, field.padding.right)
                this.viewHeight = viewHeight
                this.viewWidth = contentLayer?.width ?: field.width
                // Only the first element of wrapText's result becomes the subtitle.
                wrapText(content).first()
            }
        }
        view.subTitle = subTitle
        curtainView?.let {
            val sW = scene.themeInfo?.configure?.width ?: 0
            val sH = scene.themeInfo?.configure?.height ?: 0
            // A square or portrait size, including a missing configure that yields 0 by 0, gives
            // 720 by 1280; for example 1920 by 1080 is landscape and gives 1280 by 720.
            val ratioVertical = sW <= sH
            val width = if (ratioVertical) 720 else 1280 // 最长边
            val height = if (ratioVertical) 1280 else 720
            it.setLayoutParams(it.layoutParams.apply {
                this.width = width
                this.height = height
            })
            // Measure and layout are called by hand because no window ever lays this view out.
            it.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            it.layout(0, 0, width, height)
        }
        // delay suspends rather than blocks, so other messages on the handler thread can still run
        // during the 200 ms before capture.
        delay(200)
        return view.captureScaledBitmap()
    }

    suspend fun fetchCover(scene: Scene, title: String, covers: String?): Bitmap? {
        // Switching to dispatcher keeps every view call in drawScene on the handler thread,
        // whatever thread the caller uses.
        return withContext(dispatcher) {
            drawScene(scene, title, covers)
        }
    }

}
