/*
 * Draws a strip of video thumbnails with two drag handles that select a start and end time, plus a
 * playback line. Positions are kept in pixels: startOffset from the strip's left edge and
 * endOffset (zero or less) from its right edge. They are converted to ms in proportion to
 * durationMs over the strip width. Touch input moves the offsets, listeners get the derived times,
 * and onDraw clamps them to the min/max clip length before drawing. setDataSource reads the
 * duration, then posts an async thumbnail request whose frames fill the slots and trigger redraws.
 */
package com.prilanor.android.module.album.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.FloatRange
import com.prilanor.android.media.thumb.ThumbHelper
import com.prilanor.android.media.thumb.ThumbRequest
import com.prilanor.android.module.album.R
import app.media.MediaSupport
import app.thumb.ThumbFrame
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

class VideoClipSeekbar @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	/**
	 * 视频进度0~1.0
	 */
	@FloatRange(from = 0.0, to = 1.0)
	var progress: Float = 0f
		set(value) {
			// The playback line is drawn at handleWidth + strip width * progress.
			field = value
			invalidate()
		}

	/**
	 * 视频时长
	 */
	var durationMs: Long = 0
		private set(value) {
			// A video shorter than the current maximum lowers the maximum to the video's length.
			if (maxClipTimeMs > value) {
				maxClipTimeMs = value
			}
			field = value
		}

	/**
	 * 最大选择时长
	 */
	var maxClipTimeMs: Long = Long.MAX_VALUE
		set(value) {
			field = value
			invalidate()
		}

	/**
	 * 最小选择时长
	 */
	var minClipTimeMs: Long = 1000
		set(value) {
			// Negative minimums become 0, which turns off the short-clip clamp.
			field = if (value < 0L) 0L else value
			invalidate()
		}

	var startTimeListener:((Long)->Unit)? = null

	var endTimeListener:((Long)->Unit)? = null

	/**
	 * 选择控制器宽度
	 */
	val handleWidth: Float = DensityUtils.dpToPx(24).toFloat()

	private val leftBarIcon: Bitmap by lazy(LazyThreadSafetyMode.NONE) {
		BitmapFactory.decodeResource(resources,R.drawable.module_album_clip_seekbar_left)
	}

	private val rightBarIcon: Bitmap by lazy(LazyThreadSafetyMode.NONE) {
		BitmapFactory.decodeResource(resources,R.drawable.module_album_clip_seekbar_right)
	}

	/**
	 * 边框宽度
	 */
	val borderWidth: Float = DensityUtils.dpToPx(2).toFloat()

	/**
	 * 播放指示器宽度
	 */
	val progressLineWidth: Float = DensityUtils.dpToPx(2).toFloat()

	/**
	 * 竖直间距
	 */
	val verticalPadding: Float = DensityUtils.dpToPx(6).toFloat()

	/**
	 * 缩略图数量
	 */
	var thumbCount = 8

	/**
	 * The strip width split evenly among thumbCount slots; frames are requested and drawn at this
	 * width.
	 */
	private val thumbnailWidth: Float
		get() = thumbnailsWidth / thumbCount

	/**
	 * Sized from thumbCount on first access; changing thumbCount afterwards does not resize the
	 * array.
	 */
	private val thumbnails: Array<Bitmap?> by lazy {
		arrayOfNulls(thumbCount)
	}

	private val leftRect = RectF()
	private val rightRect = RectF()
	private val clipRect = RectF()

	private val paint = Paint()

	/**
	 * Pixels from the strip's left edge; 0 means time 0.
	 */
	var startOffset = 0F
	/**
	 * Pixels from the strip's right edge, kept at or below 0; 0 means the end of the video.
	 */
	var endOffset = 0F
	private var touchDownX = 0F
	// 0: none, 1: left handle, 2: right handle, 3: whole selection
	private var dragMode = 0
	/**
	 * Offsets saved at ACTION_DOWN; moves add the finger's delta to these.
	 */
	private var startOffsetAtTouch = startOffset
	private var endOffsetAtTouch = endOffset

	/**
	 * The strip sits between the two handles, with one handle width reserved on each side.
	 */
	private val thumbnailsWidth: Float
		get() = width - handleWidth * 2

	/**
	 * 开始时间
	 */
	val startTime: Long
		get() = pixelsToDuration(startOffset)

	/**
	 * 结束时间
	 */
	val endTime: Long
		get() = pixelsToDuration(endOffset + thumbnailsWidth)

	/**
	 * 时长
	 */
	val clipDuration: Long
		get() = endTime - startTime

	var thumbHelper: ThumbHelper? = null

	/**
	 * Moves only the start to bring clipDuration within minClipTimeMs..maxClipTimeMs, then floors
	 * it at 0. Example, 10000 ms over 800px, min 1000: start 760px (9500 ms) and end 10000 give
	 * 500 ms, so start moves 40px left to 720px (9000 ms). It returns early without a duration,
	 * since both conversions scale by durationMs.
	 */
	fun clampStartOffset() {
		if (durationMs <= 0) {
			return
		}
		val duration = clipDuration
		val minDuration = minClipTimeMs - duration
		if (minDuration > 0) {
			startOffset -= durationToPixels(minDuration)
		}
		val maxDuration = duration - maxClipTimeMs
		if (maxDuration > 0) {
			startOffset += durationToPixels(maxDuration)
		}
		if (startOffset < 0) {
			startOffset = 0f
		}
	}

	/**
	 * Mirror of clampStartOffset: fixes the length by moving only the end, then caps it at 0 so
	 * the end never passes the strip's right edge.
	 */
	fun clampEndOffset() {
		if (durationMs <= 0) {
			return
		}
		val duration = clipDuration
		val minDuration = minClipTimeMs - duration
		if (minDuration > 0) {
			endOffset += durationToPixels(minDuration)
		}
		val maxDuration = duration - maxClipTimeMs
		if (maxDuration > 0) {
			endOffset -= durationToPixels(maxDuration)
		}
		if (endOffset > 0) {
			endOffset = 0f
		}
	}

	fun durationToPixels(duration: Long): Float {
		return thumbnailsWidth * duration.toFloat() / durationMs.toFloat()
	}

	fun pixelsToDuration(pixels: Float): Long {
		// Negative pixels count as 0. The result is truncated toward zero by toLong.
		return (max(0F, pixels) * durationMs / thumbnailsWidth).toLong()
	}

	fun setDataSource(path: String) {
		releaseThumbnails()
		// Takes the longer of the video and audio durations, µs / 1000 = ms. It falls back to 0
		// when no info is returned.
		durationMs = MediaSupport.getVideoInfo(path)?.let { info ->
			maxOf(info.durationUs, info.audioDurationUs).div(1000)
		} ?: 0
		invalidate()
		// Deferred with post, so the view's width and height are read on a later turn of the main
		// loop instead of inside this call.
		post { loadThumbnail(this, path) }
	}

	fun setOnStartTimeChangeListener(listener: ((Long) -> Unit)?) {
		startTimeListener = listener
	}

	fun setOnEndTimeChangeListener(listener: ((Long) -> Unit)?) {
		endTimeListener = listener
	}

	/**
	 * 释放背景缩略图
	 */
	fun releaseThumbnails() {
		thumbHelper?.release()
		thumbHelper = null
		// Each slot is recycled and cleared, so frames from an earlier source are not drawn again.
		thumbnails.forEachIndexed { index, bitmap ->
			bitmap?.recycle()
			thumbnails[index] = null
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		// The end is clamped first. If that clamp is capped at 0, the start clamp that follows
		// then makes up the remaining length.
		clampEndOffset()

		clampStartOffset()

		//左右滚动条区域
		leftRect.apply {
			left = startOffset
			right = left + handleWidth
		}
		rightRect.apply {
			left = endOffset + width - handleWidth
			right = left + handleWidth
		}

		//绘制背景图
		var left = handleWidth
		// Empty slots are skipped but still advance left, so each frame that arrives later lands
		// in its own slot.
		thumbnails.forEach { bitmap ->
			bitmap?.let {
				canvas.drawBitmap(bitmap, left, verticalPadding, paint)
			}
			left += thumbnailWidth
		}

		//绘制背景
		paint.let { paint ->
			paint.color = Color.BLACK
			paint.alpha = 128
			paint.style = Paint.Style.FILL_AND_STROKE
			val top = verticalPadding + borderWidth / 2
			clipRect.set(leftRect.right, top, rightRect.left, height - top)
			canvas.save()
			// Clipping out the selection leaves the half-transparent black fill only over the
			// strip outside the chosen range.
			canvas.clipRect(clipRect, Region.Op.DIFFERENCE)
			canvas.drawRect(handleWidth, this.clipRect.top, thumbnailsWidth + handleWidth, this.clipRect.bottom, paint)
			canvas.restore()
		}

		//绘制边框
		paint.let { paint ->
			paint.color = Color.WHITE
			paint.alpha = 255
			paint.style = Paint.Style.STROKE
			paint.strokeWidth = borderWidth
			canvas.drawRect(clipRect, paint)
		}

		////绘制选择控制器
		canvas.drawBitmap(leftBarIcon, null, leftRect, null)
		canvas.drawBitmap(rightBarIcon, null, rightRect, null)

		//绘制播放指示线
		val curX = handleWidth + thumbnailsWidth * progress
		// This reuses the white stroke paint set up for the border.
		paint.strokeWidth = progressLineWidth
		canvas.drawLine(curX, 0F, curX, height.toFloat(), paint)
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		val x = event.x
		val y = event.y

		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				// Handles are tested before the selection body, so a touch where they overlap
				// grabs a handle.
				dragMode = when {
					leftRect.contains(x, y) -> 1
					rightRect.contains(x, y) -> 2
					clipRect.contains(x, y) -> 3
					else -> 0
				}
				if (dragMode != 0) {
					touchDownX = x
					startOffsetAtTouch = startOffset
					endOffsetAtTouch = endOffset
					// Returning true on DOWN is what makes the later MOVE events arrive here.
					return true
				}
			}

			MotionEvent.ACTION_MOVE -> {
				when (dragMode) {
					1 -> {
						startOffset = x - touchDownX + startOffsetAtTouch
						clampStartOffset()
						startTimeListener?.invoke(startTime)
					}

					2 -> {
						// The end can't be dragged further left than the strip's left edge, which
						// is -thumbnailsWidth.
						endOffset = max(x - touchDownX + endOffsetAtTouch,-thumbnailsWidth)
						clampEndOffset()
						endTimeListener?.invoke(endTime)
					}

					3 -> {
						startOffset = max(x, handleWidth) - touchDownX + startOffsetAtTouch
						endOffset = max(x - touchDownX + endOffsetAtTouch,-thumbnailsWidth)
						if (startOffset < 0) {
							startOffset = 0f
							// Pinning one edge at its bound sets the other edge to keep the pixel
							// span from touch time. Start s and end e give a span of width - |e| -
							// s, and moving s to 0 with e at -(|e|+s) leaves the same span.
							endOffset = -abs(endOffsetAtTouch) - abs(startOffsetAtTouch)
						}
						if (endOffset > 0) {
							endOffset = 0f
							startOffset = abs(startOffsetAtTouch) + abs(endOffsetAtTouch)
						}
						endTimeListener?.invoke(endTime)
						startTimeListener?.invoke(startTime)
					}
				}
				if (dragMode != 0) {
					invalidate()
					return true
				}
			}
		}
		// Up events and touches outside the handles and selection go to the default View handling.
		return super.onTouchEvent(event)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)

		// Handles span the height minus verticalPadding at top and bottom; their horizontal bounds
		// are set in onDraw.
		leftRect.top = verticalPadding
		leftRect.bottom = height - verticalPadding
		rightRect.top = leftRect.top
		rightRect.bottom = leftRect.bottom
	}

	companion object {
		private class ThumbLoadCallback(private val view: VideoClipSeekbar) : ThumbHelper.ThumbCallback {
			override fun onFrameLoad(thumbFrame: ThumbFrame) {
				applyThumbnail(view, thumbFrame)
			}
		}

		private fun loadThumbnail(videoClipSeekbar: VideoClipSeekbar, dataSource:String) {
			// Frames are requested at one slot's width and the strip height without padding, so
			// they can be drawn without scaling.
			val width = videoClipSeekbar.thumbnailWidth.roundToInt()
			val height = (videoClipSeekbar.height - 2 * videoClipSeekbar.verticalPadding).roundToInt()
			val durationMs = videoClipSeekbar.durationMs
			// The helper is kept on the view so releaseThumbnails can release it.
			videoClipSeekbar.thumbHelper = ThumbRequest.ThumbRequestBuilder(dataSource).let { builder ->
				builder.width = width
				builder.height = height
				builder.startMs = 0
				builder.endMs = durationMs
				builder.count = videoClipSeekbar.thumbCount
				builder.precise = true
				builder
			}.build().let {request ->
                ThumbHelper(videoClipSeekbar.context, request).apply {
					setCallback(ThumbLoadCallback(videoClipSeekbar))
				}
			}
		}

		private fun applyThumbnail(videoClipSeekbar: VideoClipSeekbar, thumbFrame: ThumbFrame) {
			// thumbFrame.index selects the slot, so frames can arrive in any order.
			videoClipSeekbar.thumbnails[thumbFrame.index] = thumbFrame.bitmap
			videoClipSeekbar.invalidate()
		}

		/**
		 * Used by ClipUpdateTask when turning an end time into endOffset: DEFAULT_INDEX -
		 * durationMs + end.
		 */
		const val DEFAULT_INDEX = 0
	}
}
