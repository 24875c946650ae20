/*
 * Shows a pageable list of videos handed over through navigator arguments, starting at a requested
 * position. It fills the pager adapter in onViewCreated, loads mix-cut state once (and goods when
 * payment is needed), and patches a video's url when a socket render event arrives. When
 * `sharedName` is set, it runs a container transform on enter. On finishing it reports the current
 * position and entity back, through applyResult or an Intent result.
 */
package com.prilanor.android.module.videostream

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.api.ServiceLazy
import app.callback.ViewComponentKits
import app.util.DeviceUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.SaveStateCallback
import com.prilanor.android.common.extension.component.addComponentCallback
import com.prilanor.android.common.extension.component.hideViews
import com.prilanor.android.common.extension.jetpack.LiveDataObserveKt.observeWithLifecycle
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.MixCutInfo
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.api.PayService
import com.prilanor.android.module.videostream.databinding.ActVideoStreamBinding
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.shanjian.helper.VideoCacheHolder
import com.prilanor.android.view.common.ViewUtils
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import kotlinx.coroutines.flow.filter
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min

class VideoStreamActivity : LocalActivityBase() {

    companion object {
        @JvmField
        val INIT_FLAG = 0
    }

    @AppNavigator.ArgumentKey("type")
    private lateinit var fromType: FromType

    /**
     * Source list for the adapter; later socket updates look entries up here by id.
     */
    @AppNavigator.ArgumentKey("list")
    private lateinit var videoList: ArrayList<VideoStreamEntity>

    /**
     * Requested start page; it may be out of range and is clamped before use.
     */
    @AppNavigator.ArgumentKey("position")
    private var currPos: Int = 0

    /**
     * Readable from outside but only assigned through argument injection.
     */
    @AppNavigator.ArgumentKey("entity")
    var loadCallback: VideoStreamAPI.LoadCallback? = null
        private set

    @AppNavigator.ArgumentKey("id")
    lateinit var sid: String

    lateinit var vpAdapter: VideoStreamVpAdapter

    @AutoWired
    @Transient
    @JvmField
    var payApi: PayAPI = PayService

    /**
     * The MixCutApi service is only resolved when `.value` is first read in loadMixCutInfo.
     */
    private val apiLazy: ServiceLazy<MixCutApi> = ServiceLazy(MixCutApi::class.java, this)

    /**
     * Empty means no shared-element transition and the result goes through applyResult; non-empty
     * means an Intent result is set instead.
     */
    @AppNavigator.ArgumentKey("shared_name")
    private var sharedName: String = ""

    /**
     * The `also` registers the lazy as the activity's view provider while the property initializer
     * runs, before `binding` is first read.
     */
    val binding: ActVideoStreamBinding by ViewBindingLazy(ActVideoStreamBinding::class.java).also {
        setViewProvider(it)
    }

    val mixCutGoodsData by lazy {
        MutableLiveData<List<MGoods>>()
    }

    val mixCutState by lazy {
        MutableLiveData<MixCutInfo>()
    }

    fun isRelatedVideo(): Boolean {
        return fromType == FromType.RelatedVideo
    }

    /**
     * Every other FromType, RelatedVideo included, falls back to LIVE_CUT.
     */
    fun getPublishWay(): PublishEntity.Way {
        return when (fromType) {
            FromType.GraphicClip -> PublishEntity.Way.GRAPHIC_CUT
            FromType.Subscriber -> PublishEntity.Way.ORDER_VIDEO
            else -> PublishEntity.Way.LIVE_CUT
        }
    }

    suspend fun loadMixCutGoods(): List<MGoods> {
        // A null goods response becomes an empty list, so observers always receive a non-null
        // list.
        return payApi.getServiceGoods("cutRobot").orEmpty().also {
            mixCutGoodsData.value = it
        }
    }

    suspend fun loadMixCutInfo(subscribeId: String?): MixCutInfo? {
        // A null id throws IllegalArgumentException, which fails the launching job before any
        // network call.
        val id = requireNotNull(subscribeId) { "未获取到订阅号id" }
        return apiLazy.value.getMixCutInfo(id).also {
            mixCutState.value = it
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        mergeFlags(16, 512)
    }

    override fun onPreFinishing() {
        super.onPreFinishing()
        val position = binding.vpVideoList.currentItem
        // Skips reporting a result when the list is empty or the pager index is out of range; for
        // example, an empty list gives the range 0 until 0, which contains nothing.
        if (position !in 0 until vpAdapter.videoList.size) return
        val entity = vpAdapter.videoList[position]
        if (sharedName.isEmpty()) {
            applyResult(position to entity)
        } else {
            val data = Intent().apply {
                putExtra("position", position)
                putExtra("entity", entity)
            }
            setResult(Activity.RESULT_OK, data)
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        if (sharedName.isNotEmpty()) {
            val root = findViewById<View>(android.R.id.content)!!
            root.transitionName = sharedName
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            val transform = MaterialContainerTransform().apply {
                addTarget(root)
                duration = 250
            }
            window.sharedElementEnterTransition = transform
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The compat save-state callback is only registered on API 29 and above.
                addComponentCallback("ENABLE_SHARED_ELEMENT_COMPAT", SaveStateCallback(
                    false, this, "ENABLE_SHARED_ELEMENT_COMPAT", this
                ))
            }
        }

        super.onViewCreated(rootView, savedInstanceState)
        ViewUtils.setLightStatusBar(window, false)

        binding.flBack.setOnClickListener { onBackPressed() }
        // Push the back button below the status bar
        binding.flBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Adds the status bar height to the margin already set in the layout rather than
            // replacing it.
            topMargin += DeviceUtils.getStatusBarHeight(appContext)
        }
        hideViews(binding.flBack)

        vpAdapter = VideoStreamVpAdapter(this@VideoStreamActivity)
        // The adapter keeps its own list but holds the same entity objects, so mutating an entity
        // later also changes what the adapter shows.
        vpAdapter.videoList.addAll(videoList)

        with(binding.vpVideoList) {
            adapter = vpAdapter
        }

        // Only the first entry carrying messageInfo supplies the subscribe id, so at most one
        // mix-cut load is started.
        val subscribed = videoList.firstOrNull {
            it.messageInfo != null
        }
        if (subscribed != null) {
            val subscribeId = subscribed.messageInfo?.subscribeId
            launchComponent(NonClientToast) {
                loadMixCutInfo(subscribeId)
                // A null state or a false needPay skips loading goods.
                if (mixCutState.value?.needPay == true) {
                    loadMixCutGoods()
                }
            }.invokeOnCompletion { e ->
                if (e != null && e !is CancellationException) {
                    (e as? ClientError)?.let { showToast(it.msg) }
                }
            }
        }

        // Clamps into [0, size-1]: with 5 videos, 9 gives 4 and -2 gives 0. With an empty list,
        // min yields -1 or less and max lifts it to 0.
        val pos = max(0, min(videoList.size - 1, currPos))
        binding.vpVideoList.setCurrentItem(pos, false)
        binding.vpVideoList.registerOnPageChangeCallback(VideoStreamPageListener(this@VideoStreamActivity))

        // Swap in the rendered video url once the server reports a finished render
        observeWithLifecycle(SocketClient.getInstance().messageToClientApi.jsonObjectEvents.filter {
            it.event == "shortVideo.status.change"
        }.asLiveData(), this) { event ->
            if (event.data["status"].asString == "renderSucceed") {
                val entity = videoList.firstOrNull {
                    it.id == event.data["id"].asString
                }
                if (entity != null) {
                    entity.videoUrl = event.data["renderVideoUrl"].asString
                    // The index is taken from videoList and relies on the adapter list keeping the
                    // same order it was copied in.
                    vpAdapter.notifyItemChanged(videoList.indexOf(entity))
                }
            }
        }

        VideoCacheHolder.videoCache.forceRelease()
    }
}
