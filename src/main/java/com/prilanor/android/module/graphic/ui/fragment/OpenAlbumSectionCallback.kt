/*
 * Handles an album pick by uploading the picked media files through the fragment's upload view
 * model, along with the optional clip results and volume info. A preload action is passed along
 * with the upload. It is built from the volume map, position, scene, a fresh int counter and a
 * figure list. A completion lambda applies each finished upload to its figure. It then refreshes
 * that row in the material adapter, saves the document and notifies the scene listener.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.MaterialUploadTag
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.viewmodel.DocumentUploadViewModel
import kotlin.jvm.internal.Ref

internal class OpenAlbumSectionCallback(
    private val fragment: EditDocumentFragmentUp,
    private val position: Int,
    private val scene: Scene
) : (
    HashMap<MediaFile, VideoClipResult>?,
    HashMap<String, VideoVolumeInfo>?,
    ArrayList<MediaFile>?
) -> Unit {

    override fun invoke(
        hashMap: HashMap<MediaFile, VideoClipResult>?,
        volumeMap: HashMap<String, VideoVolumeInfo>?,
        paths: ArrayList<MediaFile>?
    ) {
        // A null file list means nothing was picked, so no upload starts.
        val result = paths ?: return

        val figures = ArrayList<Figure>()

        // Each invocation gives the preload action its own counter and figure list.
        val preloadCallback = PreloadVideoAction(volumeMap, fragment, position, Ref.IntRef(), scene, figures)

        val completeCallback: (DocumentUploadViewModel.UploadData?) -> Unit = { data ->
            data?.also {
                // Only uploads tagged as material update a figure; null data and any other tag are
                // ignored.
                when (val tag = it.target) {
                    is MaterialUploadTag -> {
                        fragment.apply {
                            val figure = tag.figure
                            figure.source = it.source
                            materialAdapter.setUploading(figure, false)
                            figure.url = it.successEntity?.url
                            if (figure.type == "video") {
                                figure.cover = it.cover
                            }
                            materialAdapter.getItems(false).also { data ->
                                val index = data.indexOf(figure)
                                // If the figure is no longer in the adapter's items, indexOf gives
                                // -1 and no row is refreshed, though the document is still saved.
                                if (index >= 0) {
                                    materialAdapter.notifyItemChanged(index)
                                }
                            }
                            saveDocument()
                            sceneListener?.onSceneChanged(tag.scene)
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        fragment.uploadViewModel.upLoadMediaFile(
            result,
            hashMap,
            volumeMap,
            preloadCallback,
            completeCallback
        )
    }
}
