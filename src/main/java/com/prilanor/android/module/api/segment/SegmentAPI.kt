/*
 * Declares the image segmentation contract: segmentImage streams SegmentResult values as a Flow,
 * while the sticker and download calls suspend and report failure by throwing SegmentException.
 */
package com.prilanor.android.module.api.segment

import app.segment.Segment
import app.segment.SegmentResult
import com.prilanor.android.componentization.Api
import com.prilanor.android.module.entity.MatteFile
import kotlinx.coroutines.flow.Flow

@Api
interface SegmentAPI {

    fun isSupportImage(imagePath: String): Boolean

    /**
     * Collectors can pick out individual result subtypes with the onState extension.
     */
    fun segmentImage(type: Segment): Flow<SegmentResult>

    @Throws(SegmentException::class)
    suspend fun stickerSegmentImage(type: Segment): String?

    @Throws(SegmentException::class)
    suspend fun stickerSegmentImagePair(type: Segment): Pair<String, String>?

    fun getMatteFile(mediaPath:String): MatteFile?

    @Throws(SegmentException::class)
    suspend fun downloadImage(imageUrl: String, dir: String): String?

}
