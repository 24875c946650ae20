package com.prilanor.android.module.graphic.audio

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.prilanor.android.module.graphic.R

/**
 * The recorded segments as waves ([WaveformData] drawn by [WaveformDrawable]) under a cursor in the
 * middle: recording keeps the end at the cursor, playback moves it, a drag (when enabled) picks the
 * segment under it ([selectRecordKey]). [scaleChangeListener] hears the cursor's time as a share of
 * [scaleMaxSeconds].
 */
class AudioRecordView(context: Context) : View(context) {
    var scaleChangeListener: ((Float) -> Unit)? = null
    var scaleMaxSeconds = 60
    private val source = WaveformData()
    private val drawable = WaveformDrawable(
        source, dp(2), dp(2), 0x66ffffff, ContextCompat.getColor(context, R.color.white), 0xff1c1c1e.toInt()
    )
    // The share of scaleMaxSeconds all segments make up (the last AddRegion's).
    private var recordedScale = 0f
    private var lastX = 0f

    /** The cursor's place in the recorded total, 0..1. */
    val selectProgress: Float
        get() = if (source.total == 0) 0f else (-drawable.scrollOffset).toFloat() / source.total

    /** The segment under the cursor. */
    val selectRecordKey: String?
        get() {
            val cursor = -drawable.scrollOffset
            var start = 0
            for (i in 0 until source.size()) {
                val end = start + source.getCountAt(i)
                if (cursor in start..end) return source.getNameAt(i)
                start = end
            }
            return null
        }

    fun handleWaveEvent(event: WaveEvent) {
        when (event) {
            is WaveEvent.AddRegion -> {
                source.addEntry(event.key, source.entriesByName?.get(event.key)?.width ?: 0)
                recordedScale = event.selectScaleRatio
                moveTo(source.total)
            }
            is WaveEvent.AddWave -> {
                val region = source.entriesByName?.get(event.key) ?: return
                region.list.add(event.heightRatio)
                source.addEntry(event.key, region.list.size * drawable.stepWidth)
                moveTo(source.total)
            }
            is WaveEvent.Playing -> moveTo((event.selectRecordRatio * source.total).toInt())
            is WaveEvent.RemoveRegion -> {
                val region = source.entriesByName?.remove(event.key) ?: return
                val before = source.total
                source.entries?.remove(region)
                source.totalValue -= region.width
                recordedScale = if (before == 0) 0f else recordedScale * source.total / before
                moveTo(source.total)
            }
        }
    }

    private fun moveTo(position: Int) {
        val cursor = position.coerceIn(0, source.total)
        drawable.scrollOffset = -cursor
        scaleChangeListener?.invoke(if (source.total == 0) 0f else recordedScale * cursor / source.total)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                moveTo(-drawable.scrollOffset - (event.x - lastX).toInt())
                lastX = event.x
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
