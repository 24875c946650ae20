/*
 * Runs sticker cutout for one image layer of a theme and keeps two shared, lazily created maps:
 * results cached per layer tag, and one UI item per segment type. dispatch returns a cold flow
 * that emits Idle just before the service call and then Success or Failure. The wrapping helpers
 * hook into those emissions to show a loading dialog and toasts, and to pass a result id on. Items
 * must be registered through registerRenderer before dispatch or refreshVisibility can select,
 * toggle or show them.
 */
package com.prilanor.android.shanjian.segment

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.showLoadingDialog
import com.prilanor.android.common.extension.dialog.showCancelIn
import com.prilanor.android.common.extension.dialog.showIn
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.segment.SegmentAPI
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.ExtraSource
import com.prilanor.android.module.segment.SegmentService
import app.segment.BodySegment
import app.segment.HeadSegment
import app.segment.Segment
import app.segment.SegmentErrorMapper
import app.segment.SegmentResult
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job

class StickerSegment(val workDir: String) {
    /**
     * 抠像服务
     */
    @AutoWired @Transient
    var segmentApi: SegmentAPI = SegmentService

    /**
     * 图层抠像结果缓存
     */
    var entries: MutableMap<String, SegmentTabInfo>? = null

    /**
     * 抠像UI显示
     */
    var uis: MutableMap<Class<out Segment>, SegmentItem>? = null

    /**
     * 删除一个抠像结果
     */
    fun removeEntry(tag: String) {
        // Dropping the tag makes the next dispatch for it start from a new SegmentTabInfo, so a
        // cutout is always computed afresh.
        entries?.remove(tag)
    }

    /**
     * 按类型对图层抠像
     */
    inline fun <reified TYPE : Segment> dispatch(
        tag : String,
        canvas: MThemeInfo
    ): Flow<SegmentResult> = dispatch(tag, canvas, TYPE::class.java)

    /**
     * This is the non-inline target of the reified dispatch, and PublishedApi lets the public
     * inline function call it. Nothing runs until the returned flow is collected.
     */
    @PublishedApi
    internal fun dispatch(
        sourceId : String,
        themeInfo: MThemeInfo,
        typeClass: Class<out Segment>
    ): Flow<SegmentResult> = flow {
        // A new entry is written to the cache only after a successful cutout, so a failed attempt
        // leaves no trace.
        val entry = entries?.get(sourceId) ?: SegmentTabInfo(sourceId)
        // The layer is matched on entry.tag, and a missing layer, image list or imageUrl all end
        // up as an empty url.
        val url = themeInfo.footage?.images?.firstOrNull {
            it.objectId == entry.tag
        }?.imageUrl ?: ""
        // The thrown exception is turned into a Failure by the catch at the end of this flow.
        if (url.isEmpty()) {
            removeEntry(sourceId)
            throw IllegalArgumentException("图层url为空")
        }

        // 此时恰好是当前值
        if (entry.fragmentClass == typeClass && entry.label.isNotEmpty() && entry.summary.isNotEmpty()
            && (url == entry.label || url == entry.summary)) {
            // The cache already covers this layer and type, so the UI item is toggled without
            // calling the service.
            uis?.get(typeClass)?.toggle()
            // Returns the other side of the cached pair. With label "a.jpg", summary "b.png" and
            // url "b.png", name is "a.jpg". segmentId equals payload here, which withCompleteToast
            // uses to skip the done toast.
            val name = if (url != entry.label) entry.label else entry.summary
            return@flow emit(SegmentResult.Success(name, payload = name))
        }
        // Only BodySegment and HeadSegment are handled. Any other type throws and becomes a
        // Failure.
        val segment = when (typeClass) {
            BodySegment::class.java -> BodySegment(url, workDir)
            HeadSegment::class.java -> HeadSegment(url, workDir)
            else -> throw IllegalArgumentException("贴纸抠像不支持类型typeClass = ${typeClass.simpleName}")
        }
        // Idle comes before the service call so that withStartLoading can open its dialog while
        // the call runs.
        emit(SegmentResult.Idle)
        // Only the second value of the pair is kept. A null result throws here and is reported as
        // a Failure.
        val (_, uri) = segmentApi.stickerSegmentImagePair(segment)!!
        entry.fragmentClass = typeClass
        entry.label = url
        entry.summary = uri
        (entries ?: mutableMapOf<String, SegmentTabInfo>()
            .apply { this@StickerSegment.entries = this })[entry.tag] = entry
        // All items are deselected first so that only the type just applied stays selected.
        resetRenderers()
        uis?.get(typeClass)?.select()
        emit(SegmentResult.Success(uri))
    }.catch { e ->
        emit(SegmentResult.Failure(SegmentErrorMapper.toSegmentException(e)))
    }

    /**
     * 当存在抠像结果，则执行onSuccess回调
     */
    fun onSuccessResult(flow: Flow<SegmentResult>, onSuccess: suspend (String) -> Unit) :Flow<SegmentResult> {
        // The exact class is compared, and an empty segmentId never reaches onSuccess.
        return flow.onEach {
            if (it.javaClass == SegmentResult.Success::class.java) {
                ((it as SegmentResult.Success).segmentId.takeIf { id -> id.isNotEmpty() })?.let { id ->
                    onSuccess.invoke(id)
                }
            }
        }
    }

    /**
     * This is the reified shortcut that passes TYPE's class to the overload below.
     */
    @PublishedApi
    internal inline fun <reified TYPE : Segment> registerRenderer(item: SegmentItem) = registerRenderer(TYPE::class.java, item)

    /**
     * Registering a type that is already present replaces its item. The map is created on first
     * use.
     */
    @PublishedApi
    internal fun registerRenderer(typeClass: Class<out Segment>, item: SegmentItem) {
        (uis ?:  mutableMapOf<Class<out Segment>, SegmentItem>().apply {
            uis = this
        })[typeClass] = item
    }

    fun setAllVisible(isVisible: Boolean) {
        uis?.values?.forEach {
            it.setVisible(isVisible)
        }
    }

    /**
     * All items are hidden unless a tag and canvas are given and the matching image has the
     * MATERIAL source.
     */
    fun refreshVisibility(canvasTag: String?, canvas: MThemeInfo?) {
        if (canvasTag == null || canvas == null) {
            setAllVisible(false)
            return
        }
        val newCanvas = canvas.footage?.images?.firstOrNull {
            // 匹配objectId
            it.objectId == canvasTag
        }
        if (newCanvas != null && newCanvas.extra?.source == ExtraSource.MATERIAL.value) {
            resetRenderers()
            val uri = newCanvas.imageUrl ?: ""
            // 当前图片即抠像结果时选中对应的抠像项
            (entries?.get(canvasTag))?.apply {
                // The item is reselected only when the layer currently shows the cutout (summary),
                // not the original (label).
                if (uri == summary) {
                    fragmentClass?.let {
                        uis?.get(it)?.select()
                    }
                }
            }
            setAllVisible(true)
        } else {
            setAllVisible(false)
        }
    }

    fun resetRenderers() {
        uis?.values?.forEach {
            it.deselect()
        }
    }

    fun withCompleteToast(flow: Flow<SegmentResult>, component: ViewComponent) :Flow<SegmentResult> {
        return flow.onEach {
            // A toggle result has segmentId equal to payload, so only a freshly computed cutout
            // shows the done toast.
            if (it.javaClass == SegmentResult.Success::class.java
                && (it as SegmentResult.Success).segmentId != it.payload) {
                component.showToast("已完成抠像")
            }
        }.onEach {
            if (it.javaClass == SegmentResult.Failure::class.java) {
                val message = (it as SegmentResult.Failure).exception.message
                component.showToast(
                    if (it.exception.code == 10000 && !message.isNullOrEmpty()) {
                        message
                    } else {
                        "图片抠像失败，可以尝试换一张图片"
                    }
                )
            }
        }.onCompletion {
            // This checks the collecting coroutine's job, so the cancel toast appears only when
            // collection ended by cancellation.
            if (currentCoroutineContext().job.isCancelled) {
                component.showToast("已取消抠像")
            }
        }
    }

    /**
     *  开始抠像时显示加载框
     */
    fun Flow<SegmentResult>.withStartLoading(
        component: ViewComponent,
        loadHint: String = "智能抠像中",
        isCancellable: Boolean = true
    ) : Flow<SegmentResult> {
        // Only Idle opens the dialog. It is bound to the collecting job, with the cancellable
        // variant chosen when isCancellable is true.
        return onEach {
            if (it.javaClass == SegmentResult.Idle::class.java) {
                currentCoroutineContext().job.let { job ->
                    val loadDialog = component.showLoadingDialog(loadHint)
                    if (isCancellable) {
                        loadDialog.showCancelIn(job)
                    } else {
                        loadDialog.showIn(job)
                    }
                }
            }
        }
    }

}
