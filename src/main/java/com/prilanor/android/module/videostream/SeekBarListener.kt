/*
 * Forwards seek-bar events to the holder, shows a current/total time label while the user drags,
 * and seeks the player when the drag ends. onStartTrackingTouch sets holder.dragging, which gates
 * the label updates in onProgressChanged. onStopTrackingTouch clears the flag, hides the label and
 * seeks. Each event is also passed on to holder.seekListener when one is set.
 */
package com.prilanor.android.module.videostream

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
import app.util.TimeFormatter

class SeekBarListener(private val holder: VideoHolderBase) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!holder.dragging) return
        // Progress is read as a percentage out of 100; for example, 25 with durationSeconds 200
        // gives 50 seconds.
        val curTime = (progress / 100f * holder.durationSeconds).toInt()
        val curTimeStr = TimeFormatter.formatMinutesSeconds(curTime, ":")
        val timeStr = "$curTimeStr/${TimeFormatter.formatMinutesSeconds(holder.durationSeconds, ":")}"
        // The elapsed part before the slash is white; the slash and the total after it are
        // translucent white.
        val divIndex = timeStr.indexOf("/")
        holder.textView?.run {
            text = SpannableString(timeStr).apply {
                setSpan(
                    ForegroundColorSpan(Color.WHITE),
                    0,
                    divIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(0x99ffffff.toInt()),
                    divIndex,
                    timeStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            visibility = View.VISIBLE
        }
        holder.seekListener?.run {
            onProgressChanged(seekBar, progress, fromUser)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        holder.dragging = true
        holder.seekListener?.run {
            onStartTrackingTouch(seekBar)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        holder.dragging = false
        holder.textView?.run {
            visibility = View.GONE
        }
        // Uses the final progress as a 0–1 ratio, so the player seeks only once per drag.
        holder.playerView.seekToRatio(seekBar.progress / 100f)
        holder.seekListener?.run {
            onStopTrackingTouch(seekBar)
        }
    }
}
