/*
 * Wraps image picking, copying and cropping for a view component as suspend calls. Picking opens
 * the album screen set up for a single image and awaits its future. Copying duplicates a file into
 * a temp file from the cropper, rotating it when needed, and returns a FileProvider Uri. Cropping
 * starts the cropper, then suspends until a CropResultCallback registered on the component resumes
 * it, and returns the output path or null.
 */
package com.prilanor.android.common.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import com.prilanor.android.app.common.picker.CropParams
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.style.AlbumCategory
import picker.ImageCropper
import app.file.FileKits
import app.image.BitmapUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

class PickerHelper(
    private val viewComponent: ViewComponent,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Supplies temp files for copies, and its hash code keys the crop callbacks.
     */
    private val cropFileManager = ImageCropper(viewComponent)

    suspend fun pickImageOrNull(
        showCameraItem: Boolean = true,
        initializer: ((AlbumViewModel) -> Unit)? = null
    ): MediaFile? = Companion.pickImageOrNull(viewComponent, showCameraItem, initializer)

    suspend fun copyImageOrNull(path: String): Uri? {
        val origin = File(path)
        // A missing source returns null before any temp file is requested.
        if (!origin.exists()) return null
        val context = viewComponent.appContext
        // The temp path is obtained on the caller's thread; only the copy and the rotation run on
        // the dispatcher.
        val targetPath = cropFileManager.createTempFile().absolutePath
        return withContext(dispatcher) {
            val pfd = context.contentResolver.openFileDescriptor(Uri.fromFile(origin), "r")
            // A null descriptor makes the whole copy return null.
            val fd = pfd?.fileDescriptor ?: return@withContext null
            // Both the descriptor and the stream are closed after copying; copied holds the result
            // of writeStreamToFile.
            val copied = pfd.use { _ ->
                FileInputStream(fd).use {
                    FileKits.createFile(targetPath, true, true, false)
                    FileKits.writeStreamToFile(it, targetPath)
                }
            }
            if (!copied) {
                return@withContext null
            }
            // Store the copy upright when the image reports a rotation
            val rotate = BitmapUtils.readImageInfo(targetPath).height
            if (rotate != 0) {
                val rotated = BitmapUtils.rotateBitmap(
                    BitmapFactory.decodeFile(targetPath),
                    rotate
                )
                BitmapUtils.saveBitmap(targetPath, rotated, Bitmap.CompressFormat.JPEG)
            }
            // The authority is the package name plus ".provider", e.g. com.example.provider for
            // package com.example.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                File(targetPath)
            )
        }
    }

    suspend fun cropImageOrNull(params: CropParams): String? {
        // The output path is known up front but is returned only if the crop result succeeds.
        val targetPath = cropFileManager.cropImage(params)
        // The cropper's hash code keys the activity-result callback
        val cropKey = cropFileManager.hashCode()
        val success = suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
                // Unregisters the callback when the caller is cancelled, so a late result does not
                // resume a cancelled continuation.
                viewComponent.removeCallback(cropKey)
            }
            viewComponent.addCallback(cropKey, CropResultCallback(viewComponent, cropKey, params, cont))
        }
        // Any null resume, such as a result without data, yields null instead of the path.
        return if (success == null) null else targetPath
    }

    companion object {

        @AutoWired
        var albumApi: AlbumApi = AlbumApiImpl

        suspend fun pickImageOrNull(
            component: ViewComponent,
            showCameraItem: Boolean = true,
            initializer: ((AlbumViewModel) -> Unit)? = null
        ): MediaFile? {
            val future = albumApi.openAlbumActivity(component).configure { it.run {
                albumState.openParams.albumStyle.showSelector = false
                albumState.openParams.albumStyle.itemStyle = 1
                // Allows one selection, which firstOrNull below returns.
                albumState.openParams.selector.maxMultiSelectNum = 1
                albumState.scanConfig.scanType = 1
                albumState.openParams.albumStyle.categories = arrayListOf(
                    AlbumCategory(
                        showCameraItem = showCameraItem,
                        filter = object : AlbumCategory.Filter {
                            // Keeps only the image files of each bucket's list.
                            override fun invoke(list: List<MediaFile>, bucket: String) = list.filter { file -> file.isImage() }
                        }
                    )
                )
                // Runs after the defaults above, so the caller's initializer can override any of
                // them.
                initializer?.invoke(this)
            } }
            // An empty selection list gives null.
            return future.awaitFuture().firstOrNull()
        }
    }
}
