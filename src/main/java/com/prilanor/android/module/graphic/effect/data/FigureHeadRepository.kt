/*
 * Fetches figure heads and effect lists through FigureApi, and runs AI segmentation through a
 * swappable SegmentAPI. Three nested page loaders share the repository's api. Each loader passes
 * the paging key along with the page number it was built with. Segmentation errors reach the
 * collector as a Failure value instead of an exception.
 */
package com.prilanor.android.module.graphic.effect.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.segment.SegmentAPI
import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.module.segment.SegmentService
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import app.api.ApiFactory
import app.api2.FigureApi
import app.segment.FigureSegment
import app.segment.SegmentErrorMapper
import app.segment.SegmentResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlin.jvm.Transient

open class FigureHeadRepository(
    val api: FigureApi = ApiFactory.createApi(FigureApi::class.java, null)
) {

    /**
     * Defaults to SegmentService. figureFusionFlow reads it only when the flow is collected, so
     * assigning a different API before collection changes which service does the segmentation.
     */
    @AutoWired
    @Transient
    @JvmField
    var segmentApi: SegmentAPI = SegmentService

    /**
     * 判断是否拥有AI抠图
     */
    open suspend fun hasFigureHead(): Boolean {
        // Asks for the first page with an empty key and reports true when that page has any items.
        // A null response fails the !! and throws.
        return api.getFigureHead("", 1)!!.data.isNotEmpty()
    }

    /**
     * AI抠图
     */
    open fun figureFusionFlow(
        imageUrl: String, figureHead: FigureHead, headEffect: FaceEffect
    ): Flow<SegmentResult> = flow {
        // A missing type or id throws inside the flow builder. The catch below then turns it into
        // a Failure, so collectors see a result rather than an exception.
        val type = headEffect.type ?: throw IllegalArgumentException("缺少特效类型")
        val id = headEffect.id ?: throw IllegalArgumentException("缺少特效id")
        val segment = FigureSegment(
            type, id, figureHead.chinPointX, figureHead.chinPointY, imageUrl
        )
        emitAll(segmentApi.segmentImage(segment))
    }.catch { e ->
        emit(SegmentResult.Failure(SegmentErrorMapper.toSegmentException(e)))
    }

    class FigureHeadPageLoader(
        private val repository: FigureHeadRepository, private val page: Int
    ) : PageLoader<String, FigureHead> {
        /**
         * The constructor page is sent with every load, not params.
         */
        override suspend fun load(params: LoadParams<String>) =
            repository.api.getFigureHead(params.key, page)!!.toPageResult()
    }


    /**
     * 全身特效
     */
    class BodyEffectPageLoader(
        private val repository: FigureHeadRepository, private val page: Int
    ) : PageLoader<String, BodyEffect> {
        override suspend fun load(params: LoadParams<String>) =
            repository.api.getBodyEffectList(params.key, page)!!.toPageResult()
    }

    /**
     * 头部特效
     */
    class HeadEffectPageLoader(
        private val repository: FigureHeadRepository, private val page: Int
    ) : PageLoader<String, FaceEffect> {
        override suspend fun load(params: LoadParams<String>) =
            repository.api.getHeadEffectList(params.key, page)!!.toPageResult()
    }


    /**
     * The companion extends the repository with default arguments, so its methods can be called
     * directly on the class name through one shared default instance.
     */
    companion object : FigureHeadRepository()
}
