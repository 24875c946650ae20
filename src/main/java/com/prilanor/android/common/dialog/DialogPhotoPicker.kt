/*
 * A bottom item dialog that gets one image from the camera or the album. onSetupView registers a
 * ComponentLifecycle callback for activity results and adds a title row, a camera row and an album
 * row. A camera result (code 1) copies the photo at cropPath into a temp file. A crop result (code
 * 3) slims the picked file and passes its path to complete. The album row opens a single-select,
 * images-only album whose result goes to PhotoPickCallback. One lazily created ImageCropper holds
 * the paths shared by all these steps.
 */
package com.prilanor.android.common.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.postDelayedLoading
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.widget.CommonBottomItemDialog
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.concurrent.TaskExecutor
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.style.AlbumCategory
import com.prilanor.android.module.statistics.StatisticsService
import picker.ImageCropper
import annotation.ClickGuard
import app.file.FileKits
import java.io.File
import java.io.FileInputStream

class DialogPhotoPicker(component: ViewComponent) :
    CommonBottomItemDialog(component) {

    /**
     * Created on first use; read it through getPhotoHelper.
     */
    private var photoHelper: ImageCropper? = null

    @AutoWired
    @Transient
    @JvmField
    var albumApi: AlbumApi = AlbumApiImpl

    @AppNavigator.ArgumentKey("KEY_TITLE_TEXT")
    private var titleText: String? = null

    @AppNavigator.ArgumentKey("KEY_CROP_SIZE")
    private var cropSize: Size2D? = null

    /**
     * maxWidth and maxSizeKb are passed to slimPic when a crop result arrives.
     */
    val maxWidth = 720  // 最长宽度
    val maxSizeKb = 50  // 目标压缩大小

    override fun onSetupView(contentView: View, bundle: Bundle?) {
        super.onSetupView(contentView, bundle)

        // Activity results arrive through this callback, not through the dialog itself.
        component.addCallback("DialogPhotoPicker", object : ComponentLifecycle() {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // These codes must match those used to start the activities; forwardCamera starts
                // the camera with 1.
                val GET_PHOTO_BY_CAMERA = 1
                val CROP_PHOTO_BY_CAMERA = 3
                when (requestCode) {
                    GET_PHOTO_BY_CAMERA -> {
                        // 拍摄之后复制到临时文件
                        if (File(getPhotoHelper().cropPath).exists()) {
                            var file: File? = null
                            val photoUri = Uri.fromFile(File(getPhotoHelper().cropPath))
                            try {
                                file = getPhotoHelper().createTempFile()
                                // The copy result is passed to PhotoPickCallback tagged with code
                                // 1.
                                @Suppress("UNCHECKED_CAST")
                                copyUriToFile(photoUri, file, PhotoPickCallback(this@DialogPhotoPicker, GET_PHOTO_BY_CAMERA) as ValueCallback<Uri>)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // On a failure the user sees a toast, and the dialog is still
                                // dismissed below.
                                showToast(getContext().getString(R.string.photo_pick_loading_failure))
                            }
                        }
                    }
                    CROP_PHOTO_BY_CAMERA -> {
                        // A null data intent skips crop handling entirely.
                        if (null != data) {
                            // 瘦身，创建
                            getPhotoHelper().slimPic(maxWidth, maxSizeKb)
                            // complete is called only if a file exists at pickedPath after
                            // slimPic; otherwise a failure toast is shown.
                            if (FileKits.filesExist(File(getPhotoHelper().pickedPath))) {
                                complete(File(getPhotoHelper().pickedPath).absolutePath)
                            } else {
                                showToast(getContext().getString(R.string.photo_pick_crop_failure))
                            }
                        }
                    }
                }

                // Dismisses for every request code, whether or not it matched a case.
                dismiss()
            }
        })

        // the title is the first row, with no action
        addItem(titleText, getColor(R.color.app_font_normal_color), !titleText.isNullOrEmpty())

        addItem(
            getContext().getString(R.string.camera),
            getColor(R.color.app_font_normal_color), true
        ) {
            forwardCamera()
        }

        addItem(
            getContext().getString(R.string.photo_pick_album),
            getColor(R.color.app_font_normal_color), true
        ) {
            StatisticsService.postEvent(
                "click_pick_photo_album",
                "照片选择打开相册",
                null
            )

            // The configure block edits the album state, and then registers the callback that
            // receives the picked list.
            albumApi.openAlbumActivity(component)
                .configure { it.run {
                    albumState.openParams.albumStyle.showSelector = false
                    albumState.openParams.albumStyle.itemStyle = 1
                    albumState.openParams.selector.maxMultiSelectNum = 1

                    albumState.scanConfig.scanType = 1
                    // 只保留图片
                    albumState.openParams.albumStyle.categories = arrayListOf(AlbumCategory(filter = object : AlbumCategory.Filter {
                        // Keeps only files whose isImage() is true, in their original order;
                        // bucket is not used.
                        override fun invoke(list: List<MediaFile>, bucket: String) = list.mapNotNull { file -> file.takeIf { it.isImage() } }
                    }))
                } }
                .then(PhotoPickCallback(this@DialogPhotoPicker, 0) as ValueCallback<ArrayList<MediaFile>>)

            // Dismisses at once; the album result is delivered later through PhotoPickCallback.
            dismiss()
        }
    }

    /**
     * 照相
     */
    @SuppressLint("MissingPermission")
    @ClickGuard(permissions = ["android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"])
    private fun forwardCamera() {
        StatisticsService.postEvent(
            "click_pick_photo_camera",
            "图片选择打开相机",
            null
        )

        val photoHelper = getPhotoHelper()
        // Clears any earlier pickedPath before a new capture.
        photoHelper.pickedPath = ""
        val GET_PHOTO_BY_CAMERA = 1
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The camera writes its full image to cropPath through a FileProvider URI. Its authority
        // is packageName plus ".provider", which must match a declared provider.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                photoHelper.context,
                photoHelper.context.packageName + ".provider",
                File(photoHelper.cropPath)
            )
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        intent.putExtra("return-data", true)
        intent.putExtra("autofocus", true)
        // Launches only if some app handles the capture intent; otherwise the dialog just
        // dismisses.
        if (intent.resolveActivity(photoHelper.context.packageManager) != null) {
            FileKits.deleteFilesNonRecursive(photoHelper.cropPath)
            val activity = photoHelper.activity
            // Starts from the helper's activity when it has one, and otherwise from its fragment.
            if (activity != null) {
                activity.startActivityForResult(intent, GET_PHOTO_BY_CAMERA, null)
            } else {
                photoHelper.fragment.startActivityForResult(intent, GET_PHOTO_BY_CAMERA, null)
            }
        }
        dismiss()
    }

    /**
     * Opens the URI read-only, schedules loading after 300 ms and copies the stream to targetFile
     * on TaskExecutor. The written path and result go to ImageCropCallback. If the URI cannot be
     * opened, the callback gets null at once. If setup throws, the streams are closed, the
     * callback gets null and the loading is dismissed.
     */
    fun copyUriToFile(
        uri: Uri,
        targetFile: File,
        callback: ValueCallback<Uri>
    ) {
        val parcelFileDescriptor =
            getContext().contentResolver.openFileDescriptor(uri, "r")
        if (parcelFileDescriptor == null) {
            callback.onComplete(null)
            return
        }
        // The task is handed to ImageCropCallback, so the same loading can be dismissed when the
        // copy ends.
        val task = component.postDelayedLoading(300)
        val fileDescriptor = parcelFileDescriptor.fileDescriptor
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(fileDescriptor)
            val targetPath = targetFile.absolutePath
            val copyCallback = ImageCropCallback(inputStream, this, callback, task)
            FileKits.createFile(targetPath, true, true, true)
            // A non-null val is captured by the lambda because inputStream is a var.
            val stream: FileInputStream = inputStream
            TaskExecutor.execute {
                try {
                    copyCallback.onResult(targetPath, FileKits.writeStreamToFile(stream, targetPath))
                } finally {
                    // The descriptor is closed after the write, whether the write returns or
                    // throws.
                    parcelFileDescriptor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                inputStream?.close()
                parcelFileDescriptor.close()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            callback.onComplete(null)
            component.dismissLoading(task)
        }
    }

    /**
     * Creates the ImageCropper on the first call and returns the same one after that; it is not
     * synchronized.
     */
    fun getPhotoHelper(): ImageCropper {
        if (photoHelper == null) {
            photoHelper = ImageCropper(component)
        }
        return photoHelper!!
    }

    /**
     * Crops to cropSize when it is set; otherwise it passes 9998 and 9999 as the width and height.
     */
    fun cropImage(uri: Uri, requestCode: Int) {
        if (cropSize != null) {
            getPhotoHelper().cropUri(uri, requestCode, cropSize!!.width, cropSize!!.height)
        } else {
            getPhotoHelper().cropUri(uri, requestCode, 9998, 9999)
        }
    }
}
