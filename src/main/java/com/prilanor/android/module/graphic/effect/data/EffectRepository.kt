/*
 * Wraps the effect and upload APIs for face effects: registering an uploaded face image, checking
 * whether any face record exists, fetching effect categories, and paging effects and face records.
 * The two nested pagers read the repository's private API fields directly. Both the add path and
 * the list path build FaceRecord through the same UploadFile mapping.
 */
package com.prilanor.android.module.graphic.effect.data

import api.Disposable
import api.EffectApi
import com.prilanor.android.common.extension.recycler.toLoadResult
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.segment.SegmentAPI
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.module.graphic.effect.entity.UploadFile
import com.prilanor.android.module.segment.SegmentService
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PagingLoader
import provider.Get

class EffectRepository(
    private val effectApi: EffectApi = Get.create(EffectApi::class.java, null),
    private val uploadApi: Disposable = Get.create(Disposable::class.java, null)
) {
    @Transient
    @AutoWired
    var segmentApi: SegmentAPI = SegmentService

    companion object {

    }

    suspend fun addFaceRecord(
        logoUrl: String, fileKey: String
    ): FaceRecord {
        // The first check tests logoUrl and the second tests fileKey.
        require(logoUrl.isNotEmpty()) { "fileUrl为空" }
        require(fileKey.isNotEmpty()) { "fileKey为空" }
        // Detection runs first and its return value is ignored, so only a thrown error stops the
        // upload from being recorded.
        effectApi.faceDetection(logoUrl)
        val result =
            uploadApi.recordUploadFile("image", "face", fileKey)
        // The id comes from the recorded upload, and the url is the caller's logoUrl.
        return result.toFaceRecord(logoUrl)
    }

    suspend fun hasFaceRecord(): Boolean {
        val result = uploadApi.getUploadFileList(
            bizType = "image",
            fileType = "face",
            page = "",
            pageSize = 1
        )
        return result.data.isNotEmpty()
    }

    suspend fun getFaceEffectCategory() = effectApi.getEffectCategory().data

    fun UploadFile.toFaceRecord(logoUrl: String?): FaceRecord {
        return FaceRecord(
            id ?: "", logoUrl ?: ""
        )
    }

    class FaceEffectPager<K : Any, T : Any>(
        private val category: FaceEffectCategory,
        private val repository: EffectRepository,
        private val pageSize: Int
    ) : PagingLoader {
        override suspend fun load(params: LoadParams): Any? {
            // Fails before any request is sent when the category id is null or empty.
            if (category.id.isNullOrEmpty()) {
                throw IllegalArgumentException("categoryId为空")
            }

            // The key may be null, and it is passed to the API unchanged.
            val page = params.key<String?>()
            val result = repository.effectApi.getEffectList(
                cateId = category.id,
                page = page,
                pageSize = pageSize,
                freeCategory = if (category.isReqFreeMaterial) "free" else ""
            )
            return result.toLoadResult()
        }
    }

    class FaceRecordPager<K : Any, T : Any>(
        private val repository: EffectRepository,
        private val pageSize: Int
    ) : PagingLoader {

        override suspend fun load(params: LoadParams): Any {
            val page = params.key<String>()
            val result = repository.uploadApi.getUploadFileList(
                bizType = "image",
                fileType = "face",
                page = page,
                pageSize = pageSize
            )

            // Destructuring goes by component order, so the result's fields must stay in this
            // order.
            val (hasMore, data, nextPage) = result

            // Each file's own fileUrl becomes the record's url.
            val records = data.map { with(repository) { it.toFaceRecord(it.fileUrl) } }
            return SidListResult(hasMore, records, nextPage).toLoadResult()
        }
    }
}
