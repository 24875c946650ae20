/*
 * Opens the video stream screen over a list of VideoStreamEntity items, optionally with
 * shared-element transitions. A LoadCallback, which must be both Serializable and Parcelable,
 * pages in more videos by an sid offset and receives record, remove and select events.
 */
package com.prilanor.android.module.api.videostream

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import java.io.Serializable

@Api
interface VideoStreamAPI {

    /**
     * @param videoList 如果是首次进入页面，视频列表为第一页；否则为完整的视频列表。
     */
    fun open(component: ViewComponent, from: FromType, position: Int, videoList: ArrayList<VideoStreamEntity>, sid: String, loadCallback: LoadCallback?): ComponentFuture<Pair<Int, VideoStreamEntity>>

    fun openSingleVideo(component: ViewComponent, from: FromType, video: VideoStreamEntity)

    /**
     * exitSharedElement maps a position and its entity back to a view and may return null.
     */
    fun openWithShared(component: ViewComponent, from: FromType, position: Int, videoList: ArrayList<VideoStreamEntity>, sid: String, enterSharedElement: View, exitSharedElement: (Int, VideoStreamEntity) -> View?, loadCallback: LoadCallback?)

    /**
     * Both describeContents and writeToParcel are redeclared abstract here, so every
     * implementation must supply its own parcel logic.
     */
    interface LoadCallback : Serializable, Parcelable {

        override fun describeContents(): Int

        /**
         * @param sid 加载偏移参数
         * @param pageSize 期望的页数
         */
        suspend fun loadVideos(sid: String, pageSize: Int): Pair<String, Collection<VideoStreamEntity>>?

        fun recordVideoAction(videoId: String, action: VideoAction, isReport: Boolean)

        // Reports the outcome asynchronously through onRemove instead of a return value.
        fun removeVideo(videoId: String, onRemove: (success: Boolean) -> Unit)

        fun selectVideo(position: Int, video: VideoStreamEntity)

        fun isReverseOrder(): Boolean

        override fun writeToParcel(dest: Parcel, flags: Int)
    }

}
