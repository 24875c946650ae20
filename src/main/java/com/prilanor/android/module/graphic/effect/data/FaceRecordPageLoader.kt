/*
 * Loads one page of the user's "image"/"face" uploads, starting from the page key. Each upload is
 * mapped to a FaceRecord, using its fileUrl as the path. The count and last sid are then repacked
 * into a SidListResult so that the shared toPageResult conversion applies.
 */
package com.prilanor.android.module.graphic.effect.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class FaceRecordPageLoader<K : Any, T : Any>(
    private val repository: FaceEffectRepository,
    private val pageSize: Int
) : PageLoader<String, FaceRecord> {

    override suspend fun load(params: LoadParams<String>): PageResult<String, FaceRecord> {
        val faceRecordList = repository.fileApi.getUploadFileList(
            "image", "face", params.key, pageSize
        )!!
        // Destructuring is positional, so count, data and lastSid follow the response type's
        // component order.
        val (count, data, lastSid) = faceRecordList
        val recordList: List<FaceRecord> =
            data.map { FaceEffectRepository.toFaceRecord(it, it.fileUrl) }
        return SidListResult(count, recordList, lastSid).toPageResult()
    }
}
