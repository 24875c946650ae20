/*
 * Launches the video stream page, packing its arguments into serializable key-value pairs and, on
 * API 23 and up, adding a shared-element scene transition. open returns a future that watches the
 * navigator's launch future. openSingleVideo launches a one-item list and ignores any result.
 * openWithShared falls back to open below API 23 and hands the returned position and video to the
 * load callback. Otherwise a SharedElementMapper registers itself as the caller's exit
 * shared-element callback; select must be given the page's final position before the return
 * transition maps elements, so the exit view can follow that position.
 */
package com.prilanor.android.module.videostream.service

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import callback.ComponentCallback
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.videostream.VideoStreamActivity
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import java.io.Serializable

@Service
class VideoStreamService : VideoStreamAPI {
    /**
     * Holds the component and exit-view provider until the first mapping made with a selection,
     * then clears them, so each select call affects at most one mapping.
     */
    class SharedElementMapper(
        component: ViewComponent,
        exitElementProvider: (Int, VideoStreamEntity) -> View?
    ) : MaterialContainerTransformSharedElementCallback() {
        private var component : ViewComponent? = component
        private var selectedPosition = -1
        private var selectedVideo : VideoStreamEntity? = null
        private var exitElementProvider: ((Int, VideoStreamEntity) -> View?)? = exitElementProvider
        val activity: ActivityBase?
            get() {
                return component?.getTheActivity()
            }
        init {
            activity?.run {
                // Shared elements are drawn in their own view hierarchy rather than in the window
                // overlay during the transition.
                window.setSharedElementsUseOverlay(false)
                setExitSharedElementCallback(this@SharedElementMapper)
            }
            activity?.let {
                it.addCallback(ComponentCallback(true, it, null, this))
            }
        }

        /** The stream page's result on return: the position and video it ended on. */
        fun select(position: Int, video: VideoStreamEntity?) {
            selectedPosition = position
            selectedVideo = video
        }

        override fun onMapSharedElements(
            names: MutableList<String>,
            sharedElements: MutableMap<String, View>
        ) {
            val selectVideo = selectedVideo
            // With no selection, either because select was never called or because an earlier
            // mapping cleared the state, the default mapping is kept.
            if (selectedPosition < 0 || selectVideo == null) {
                super.onMapSharedElements(names, sharedElements)
                return
            }
            // Only the first transition name is remapped; e.g. names ["abc"] with selectedPosition
            // 3 puts the provider's view for item 3 under "abc", and a null view leaves the map
            // unchanged.
            val name = names.getOrNull(0)
            val view = exitElementProvider?.invoke(selectedPosition, selectVideo)
            if (name != null && view != null) {
                sharedElements[name] = view
            }
            // The references are released after one use, and later calls fall through to the
            // default branch above.
            component = null
            selectedPosition = -1
            selectedVideo = null
            exitElementProvider = null
            super.onMapSharedElements(names, sharedElements)
        }
    }

    /**
     * The load callback is stored under "entity", so it must be Serializable, as the map's value
     * type requires.
     */
    private fun getParams(
        type: FromType, position: Int, videoList: ArrayList<VideoStreamEntity>,
        id: String, callback: VideoStreamAPI.LoadCallback?
    ): MutableMap<String, Serializable?> {
        return mutableMapOf(
            "type" to type,
            "position" to position,
            "list" to videoList,
            "id" to id,
            "entity" to callback
        )
    }

    /**
     * Each map entry becomes a KeyValuePair passed as varargs to AppNavigator.startPage; options
     * carries the transition bundle and is null for a plain launch.
     */
    private fun ViewComponent.launchActivity(
        clazz: Class<out ActivityBase>, params: Map<String, Serializable?>, options: Bundle? = null
    ): ComponentFuture<Pair<Int, VideoStreamEntity>> =
        AppNavigator.startPage(this, clazz, options, *params.map { KeyValuePair(it.key, it.value) }.toTypedArray())

    override fun open(
        component: ViewComponent,
        fromType: FromType,
        position: Int,
        videoList: ArrayList<VideoStreamEntity>,
        sid: String,
        loadCallback: VideoStreamAPI.LoadCallback?
    ): ComponentFuture<Pair<Int, VideoStreamEntity>> {
        // The caller receives a separate DefaultComponentFuture that watches the launch's future.
        val future = ComponentFuture.DefaultComponentFuture<Pair<Int, VideoStreamEntity>>()
        future.watch(
            component.launchActivity(
                VideoStreamActivity::class.java,
                getParams(fromType, position, videoList, sid, loadCallback)
            )
        )
        return future.future()
    }

    override fun openSingleVideo(
        component: ViewComponent,
        fromType: FromType,
        video: VideoStreamEntity
    ) {
        // The id argument is empty, no load callback is passed, and the launch's future is
        // discarded.
        component.launchActivity(
            VideoStreamActivity::class.java,
            getParams(fromType, 0, arrayListOf(video), "", null)
        )
    }

    override fun openWithShared(
        component: ViewComponent,
        fromType: FromType,
        position: Int,
        videoList: ArrayList<VideoStreamEntity>,
        sid: String,
        enterSharedElement: View,
        exitSharedElement: (Int, VideoStreamEntity) -> View?,
        loadCallback: VideoStreamAPI.LoadCallback?
    ) {
        // Below API 23 there is no shared-element transition; the plain open is used, and its
        // (position, video) result goes to loadCallback.selectVideo.
        if (Build.VERSION.SDK_INT < 23) {
            open(component, fromType, position, videoList, sid, loadCallback).then {
                loadCallback?.selectVideo(it.first, it.second)
            }
            return
        }
        val mapper = SharedElementMapper(component, exitSharedElement)
        // The transition name is the id of the video at position; an out-of-range position, e.g. 5
        // in a 3-item list, gives "".
        val vid = videoList.getOrNull(position)?.id ?: ""
        val params = getParams(
            fromType,
            position,
            videoList,
            sid,
            loadCallback
        ).apply {
            // The page receives the same name under "shared_name" so it can tag its entering view.
            this["shared_name"] = vid
        }
        // The scene-transition bundle is built only when an activity is reachable and the name is
        // non-empty; otherwise it is null and the page opens without the animation.
        val bundle = mapper.activity?.takeIf { vid.isNotEmpty() }?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(it, enterSharedElement, vid)
                .toBundle()
        }
        component.launchActivity(VideoStreamActivity::class.java, params, bundle)
    }
}
