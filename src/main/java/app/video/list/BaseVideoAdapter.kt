/*
 * Shared base for video list row delegates. Subclasses call bindVideoInfo to size the cover to the
 * video's aspect ratio and fill the name and date, and loadCover to fetch the cover through the
 * adapter's Glide manager.
 */
package app.video.list

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TimeFormatter
import com.prilanor.android.common.extension.recycler.getGlideManager
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate

abstract class BaseVideoAdapter<VH : VideoViewHolder> : ItemViewDelegate<Any, VH>() {

    /**
     * Both items are cast to MVideo, so any other item type throws ClassCastException; identity is
     * decided by id alone.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as MVideo
        newItem as MVideo
        return oldItem.id == newItem.id
    }

    /**
     * The request is centre-cropped and started at once, loading into the holder's cover view.
     */
    fun loadCover(holder: VideoViewHolder, coverUrl: String?) {
        val glideManager = getGlideManager(adapter)
        val request = glideManager.buildRequest(holder.cover, coverUrl, R.color.gray_eaeaea, R.color.gray_eaeaea)
        request.centerCrop()
        request.start()
    }

    /**
     * Subclasses that override this must call super, or the ratio, name and date go unset.
     */
    @CallSuper
    open fun bindVideoInfo(holder: VH, video: MVideo) {
        // The cast throws unless the cover's parent sits in a ConstraintLayout. A 1080x1920 video
        // gives the ratio "1080:1920".
        val rootParams = (holder.cover.parent as ViewGroup).layoutParams as ConstraintLayout.LayoutParams
        val dimensionRatio = "${video.width}:${video.height}"
        // The layout is requested only when the ratio changes, so a recycled row showing a
        // same-shaped video skips the extra pass.
        if (rootParams.dimensionRatio != dimensionRatio) {
            rootParams.dimensionRatio = dimensionRatio
            holder.cover.requestLayout()
        }
        holder.tvName.text = video.videoName
        holder.tvDate.text = TimeFormatter.convertDateFormat(video.createdAt, "yyyy-MM-dd HH:mm")
    }
}
