/*
 * Lists generated videos, with each row showing a loading, content or failure panel chosen from
 * the video's status. The inner ViewHolder binds rows and loads covers through a
 * ScrollLoadController created when the adapter is attached. At construction the adapter connects
 * a document socket and replaces a row whenever a creation success or failure event arrives for
 * its document. delete removes a video on the server and from the list, and reports the outcome
 * through a callback.
 */
package com.prilanor.android.module.graphic.adapter

import android.text.SpannableStringBuilder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceLazy
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import annotation.ClickGuard
import app.image2.ScrollLoadController
import app.rights.applyCreateEvent
import app.rights.applyFailureEvent
import app.util.TimeFormatter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.view.enableSpannableText
import com.prilanor.android.common.widget.spannable.SpanItem
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.databinding.ItemVideoListBinding
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.graphic.viewmodel.DocumentSocketRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CancellationException
import tv.beldetor.app.CoreApplication

@Deprecated("1.9.6废弃")
class VideoAdapter(
    component: ViewComponent
) : ComponentAdapter<MVideo, VideoAdapter.ViewHolder>(component) {

    private val videoApi by ServiceLazy(ClipApi::class.java, component)

    @AutoWired
    @kotlin.jvm.Transient
    var accountApi: AccountAPI = AccountService

    /**
     * Set only in onAttachedToRecyclerView; binding a completed row before the adapter is attached
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imageLoader: ScrollLoadController

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_video_list

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    /**
     * Sends the delete request only when the video has an id; a null id just removes the row
     * locally. An exception from the request skips the removal and reports false, while a
     * cancelled job reports nothing.
     */
    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    fun delete(video: MVideo, callback: ValueCallback<Boolean>) {
        // The preview tells a failure itself from the callback, so the request runs under NonClientToast.
        component.launchComponent(NonClientToast) {
            video.id?.run {
                videoApi.deleteVideo(this)
            }
            remove(video)
            callback.onComplete(true)
        }.invokeOnCompletion {
            // A null cause means the block finished normally and has already reported true.
            it ?: return@invokeOnCompletion
            if (it is CancellationException) return@invokeOnCompletion
            callback.onComplete(false)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ScrollLoadController(component, recyclerView)
    }

    /**
     * Property initializers and init blocks run in source order, so this must stay above init;
     * placed below it, the lazy delegate would still be null when init reads it.
     */
    private val docuRepository by lazy {
        DocumentSocketRepository()
    }

    /**
     * Runs once per adapter: it connects the socket client and collects create-video events in the
     * scope from ComponentCoroutines.getComponentScope, skipping preview events.
     */
    init {
        docuRepository.getDocumentSocketClient().also {
            it.ensureConnected()
            it.onReceiverCreateVideo()
                .onEach { evt ->
                    if (evt.data != null && evt.data!!.isPreview) return@onEach
                    // Events are matched to a row by documentId among getItems(false); with no
                    // match, index is -1 and the event is dropped.
                    evt.data?.documentId?.also { id ->
                        val index = getItems(false).indexOfFirst { id == it.documentId }
                        if (index == -1) return@also
                        var result: MVideo? = null
                        val old = getItem(index)
                        // Only these two event names yield a result; any other name leaves result
                        // null, and the return at setItem keeps the row unchanged.
                        if (evt.event == "createVideoSuccess") {
                            accountApi.getUser(component, null)
                            evt.data?.also {
                                result = old.applyCreateEvent(it)
                            }
                        } else if (evt.event == "createVideoFailed") {
                            evt.data?.also {
                                result = old.applyFailureEvent(it)
                            }
                        }
                        setItem(index, result ?: return@also)
                    }
                }
                .launchIn(ComponentCoroutines.getComponentScope(component))
        }
    }

    inner class ViewHolder(view: View, component: ViewComponent) :
        ComponentItemViewHolder<MVideo>(view, component) {

        private val binding = ItemVideoListBinding.bind(view)

        override fun onBind(item: MVideo, position: Int) {
            onUpdate(item)
        }

        private fun onUpdate(item: MVideo) {
            // A 1280x720 video (width above height) gets a 4:3 cover box; a square or portrait
            // one, such as 720x1280, gets 9:16.
            val isLandscape = item.height < item.width
            binding.ivCoverContainer.run {
                this.layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.dimensionRatio = if (isLandscape) "4:3" else "9:16"
                }
            }
            // 状态[pending:生成中;completed:生成成功;fail:生成失败]
            when (item.status) {
                "pending" -> {
                    showStatus(binding.layLoading)
                }
                "completed" -> {
                    // The cover goes through imageLoader with a placeholder mipmap and 6dp
                    // corners, and the creation time uses the yyyy-MM-dd HH:mm pattern.
                    imageLoader.loadLazy(
                        binding.ivCover,
                        item.coverUrl,
                        R.mipmap.ic_video_cover_empty
                    ).apply {
                        roundCorners(DensityUtils.dpToPx(6))
                        runPendingAction()
                    }
                    binding.tvVideoTitle.text = item.videoName
                    binding.tvUpdateTime.text =
                        TimeFormatter.convertDateFormat(item.createdAt, "yyyy-MM-dd HH:mm")
                    showStatus(binding.layContent)
                }
                "fail" -> {
                    showStatus(binding.layFailed)
                    binding.tvFailed.apply {
                        // Error codes 1016 and 1017 get the first prefix and every other code gets
                        // the second; both are followed by a 删除 span.
                        val isEditFail = item.errorCode == 1016 || item.errorCode == 1017
                        val builder = SpannableStringBuilder()
                        builder.append(if (isEditFail) "审核失败，" else "视频生成失败，")
                        val span = SpanItem(context)
                        span.text = "删除"
                        span.colorInt = -436655
                        // Tapping the span deletes the item with an empty callback, so a
                        // successful delete drops the row and a failed one changes nothing here.
                        span.click = {
                            delete(item) {}
                        }
                        builder.append(span.build())
                        enableSpannableText()
                        text = builder
                    }
                }
                else -> {
                    // Any status other than the three above shows the failed panel with fixed,
                    // non-clickable failure text.
                    showStatus(binding.layFailed)
                    val tvFailed = binding.tvFailed
                    val application = CoreApplication.getInstance().application
                    val builder = SpannableStringBuilder()
                    val spans = ArrayList<SpanItem>()
                    val span = SpanItem(application)
                    span.text = "视频生成失败"
                    span.build()
                    builder.append(span)
                    spans.add(span)
                    // Clickable spans need the text view to handle link clicks
                    if (spans.any { it.click != null }) {
                        tvFailed.enableSpannableText()
                    }
                    tvFailed.text = builder
                    spans.clear()
                    builder.clear()
                }
            }
        }

        /**
         * The panel equal to view becomes VISIBLE and the others become INVISIBLE, keeping their
         * space; a null or unrelated view hides all three.
         */
        private fun showStatus(view: View?): ItemVideoListBinding {
            binding.run {
                arrayOf(layContent, layLoading, layFailed)
            }.forEach {
                it.visibility = if (view == it) View.VISIBLE else View.INVISIBLE
            }
            return binding
        }
    }
}
