/*
 * Singleton service that hands each segmentation call to a helper. SegmentRepository handles
 * downloads and segmentation flows, StickerManager handles sticker segmentation over that same
 * repository, AlbumMatteDB handles matte lookups and BitmapUtils handles format checks. Both
 * helpers are created lazily on first use.
 */
package com.prilanor.android.module.segment

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.segment.SegmentAPI
import com.prilanor.android.module.entity.MatteFile
import app.image.BitmapUtils
import kotlinx.coroutines.flow.Flow
import app.segment.Segment
import app.segment.SegmentResult
import tv.beldetor.app.CoreApplication

@Service
object SegmentService : SegmentAPI {

    @AutoWired
    @Transient
    private var applicationAPI: ApplicationAPI? = CoreApplication.getInstance()

    /**
     * The !! throws on first access if applicationAPI is null, so the failure shows up at the
     * first repository call rather than when the object loads.
     */
    private val repository by lazy {
        SegmentRepository(applicationAPI!!)
    }

    private val stickerManager by lazy {
        StickerManager(repository)
    }

    override suspend fun downloadImage(imageUrl: String, dir: String): String? {
        return repository.downloadImage(imageUrl, dir)
    }

    override fun getMatteFile(mediaPath: String): MatteFile? {
        return AlbumMatteDB.getMatteFile(mediaPath)
    }

    /**
     * Any detected format other than "gif" counts as supported.
     */
    override fun isSupportImage(imagePath: String): Boolean {
        return "gif" != BitmapUtils.detectFormat(imagePath)
    }

    override fun segmentImage(type: Segment): Flow<SegmentResult> = repository.segmentImage(type)

    override suspend fun stickerSegmentImage(type: Segment): String? {
        return stickerManager.segmentImage(type)
    }

    override suspend fun stickerSegmentImagePair(type: Segment): Pair<String, String>? {
        return stickerManager.segmentImagePair(type)
    }
}
