/*
 * Builds a dark recording panel in code: a time readout, a hint line, an AudioRecordView area and
 * close, play, record, remove, complete and import controls. The readout follows recordView, whose
 * scaleChangeListener passes a fraction that updateDuration turns into text through
 * AudioFormatter. onMeasureChildren adds up the heights of four stacked rows, and onLayout places
 * children from timeText downward, each placed from siblings laid out before it, so the call order
 * there matters.
 */
package com.prilanor.android.module.graphic.audio

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.prilanor.android.common.extension.view.setCompoundDrawables
import com.prilanor.android.common.widget.CustomLayout
import com.prilanor.android.module.graphic.R
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AudioLayout(context: Context, attributeSet: AttributeSet?): CustomLayout(context, attributeSet) {

    /**
     * Kept per layout because AudioFormatter reuses one internal buffer across calls.
     */
    private val formatter = AudioFormatter()
    private val timeText: AppCompatTextView
    val hintText: AppCompatTextView
    val recordView: AudioRecordView
    val btnClose: AppCompatImageView
    val btnPlay: AppCompatImageView
    val btnRecord: AppCompatImageView
    val btnRemove: AppCompatImageView
    val btnComplete: AppCompatImageView
    val btnImport: AppCompatTextView

    init {

        timeText = AppCompatTextView(context).apply {
            text = "00:00:00"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(28).toFloat())
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(context, R.color.white))
            includeFontPadding = false
            // Only topMargin is read back in onLayout; the x position comes from the layout's
            // width, not from a margin.
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {

                topMargin = dp(39)
            })
        }

        hintText = AppCompatTextView(context).apply {
            text = "点击开始录音"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(12).toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.white))
            includeFontPadding = false
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {

                topMargin = dp(13)
                // topMargin sets the gap under btnRecord in onLayout; bottomMargin is never read
                // there and only matters through the height sum.
                bottomMargin = dp(22)
            })
        }

        recordView = AudioRecordView(context).apply {
            // Full width and a fixed 139dp tall; onLayout puts it at x 0 below timeText.
            this@AudioLayout.addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(139)).apply {

                topMargin = dp(30)
            })
        }

        btnClose = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_audio_close)
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(16)
                leftMargin = dp(16)
            })
        }

        btnPlay = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_audio_play_start)
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Sets the gap to timeText: onLayout puts btnPlay's left at timeText.left minus
                // btnPlay.measuredWidthWithMargins(); btnRemove uses the same scheme against
                // btnRecord.
                rightMargin = dp(9)
            })
        }

        btnRecord = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_audio_record_start)
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(38)
            })
        }

        btnRemove = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_audio_record_remove)
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = dp(44)
            })
        }

        btnComplete = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_audio_record_complete)
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = dp(44)
            })
        }

        btnImport = AppCompatTextView(context).apply {
            text = "导入"
            gravity = Gravity.CENTER
            includeFontPadding = false
            compoundDrawablePadding = dp(4)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(12).toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setCompoundDrawables(end = R.drawable.ic_audio_import)

            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {

                topMargin = dp(13)
                // Both margins are offsets from btnRecord in onLayout: x is btnRecord.right plus
                // 54dp, y is btnRecord.top plus 13dp.
                leftMargin = dp(54)
            })
        }

        // The hex literal is a Long, hence toInt(); its leading ff byte is the alpha, so the
        // background is opaque.
        setBackgroundColor(0xff1c1c1e.toInt())

        // Nothing calls updateDuration during construction, so the readout stays at 00:00:00 until
        // recordView reports a change.
        recordView.scaleChangeListener = ::updateDuration
    }

    private fun updateDuration(scale: Float) {
        // With scaleMaxSeconds 60, maxMillis is 60000; scale 0.5 gives 30000, shown as 00:30:00,
        // while scale 0.9999 gives about 59994, within 10 ms of the end, so 01:00:00 is shown.
        val maxMillis = recordView.scaleMaxSeconds * 1000L
        val currentMillis = maxMillis * scale
        // 距离末尾不超过10毫秒时直接显示总时长
        val millis = currentMillis.toLong().let {
            if (maxMillis - it > 10) it else maxMillis
        }.toDuration(DurationUnit.MILLISECONDS)
        timeText.text = formatter.formatDuration(millis, AudioFormatter.Format.MMSSMS)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every child is measured first because the height below reads their sizes; only the four
        // stacked rows add up, and the width keeps whatever measuredWidth already holds.
        measureDefault(timeText)
        measureDefault(btnClose)
        measureDefault(btnPlay)
        measureDefault(recordView)
        measureDefault(btnRecord)
        measureDefault(btnRemove)
        measureDefault(btnComplete)
        measureDefault(btnImport)
        measureDefault(hintText)
        setMeasuredDimension(
            measuredWidth,
            timeText.measuredHeightWithMargins() + recordView.measuredHeightWithMargins() +
                btnRecord.measuredHeightWithMargins() + hintText.measuredHeightWithMargins()
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val margin = dp(59)
        // Placed 59dp left of centre regardless of its own width, and laid out first because
        // btnPlay and recordView read its left and bottom.
        layoutView(timeText, (width / 2) - margin, (timeText.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        layoutView(btnClose, (btnClose.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0, (btnClose.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        layoutView(btnPlay, (timeText.left - btnPlay.measuredWidthWithMargins()), btnPlay.centerTopIn(timeText))
        layoutView(recordView, 0, timeText.bottom + ((recordView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
        // With width 1080 and btnRecord 200 wide, x is (1080 - 200) / 2 = 440; the four children
        // after it read btnRecord's edges, so it must come before them.
        layoutView(btnRecord, btnRecord.horizontalCenterX(this), recordView.bottom + ((btnRecord.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
        layoutView(btnRemove, (btnRecord.left - btnRemove.measuredWidthWithMargins()), btnRemove.centerTopIn(btnRecord))
        layoutView(btnComplete, btnRecord.right + ((btnComplete.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0), btnComplete.centerTopIn(btnRecord))
        layoutView(btnImport, btnRecord.right + ((btnImport.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0), btnRecord.top + ((btnImport.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
        // Centred on btnRecord: with its left 440 and width 200, a 120-wide hint gets 440 + (200 -
        // 120) / 2 = 480.
        layoutView(hintText, hintText.horizontalCenterX(btnRecord), btnRecord.bottom + ((hintText.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
    }

    /** The left at which this child stands horizontally centred on [anchor] (this layout or a laid-out sibling). */
    private fun View.horizontalCenterX(anchor: View): Int =
        (if (anchor === this@AudioLayout) 0 else anchor.left) + (anchor.width - measuredWidth) / 2
}
