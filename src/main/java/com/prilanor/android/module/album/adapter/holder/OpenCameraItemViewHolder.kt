/*
 * Handles taps on the camera tile of the album grid. A category callback that returns true takes
 * over the tap. Otherwise a photo is captured into a temporary PNG exposed through a FileProvider
 * URI, and when the camera returns with that file written, it is added to the session's selection
 * as a new AlbumItem. The tap is reported as handled on both paths.
 */
package com.prilanor.android.module.album.adapter.holder

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.prilanor.android.app.core.ActivityLauncher
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.adapter.AlbumAdapterManager
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.OpenCameraItem
import permissions.RequirePermissions
import java.io.File

class OpenCameraItemViewHolder(
    adapter: AlbumAdapter, manager: AlbumAdapterManager, itemView: View
) : BaseItemViewHolder<OpenCameraItem>(adapter, manager, itemView) {

    override fun onItemClickIntercept(): Boolean {
        if (data().category.onCameraClickCallback?.invoke() == true) return true

        @RequirePermissions(
            permissions = [Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE]
        )
        fun call() {
            val holder = this@OpenCameraItemViewHolder
            val temp = AppFileProvider.generate("temp", "png")
            val file = File(temp)
            // The authority is the package name plus ".provider", which must match a provider
            // declared by the app for the URI to resolve.
            val uri = FileProvider.getUriForFile(
                holder.context,
                holder.context.packageName + ".provider", file
            )
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            ).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            ActivityLauncher.startForResult(ActivityLauncher.current(), intent, 100, null).then {
                // The file exists only if the camera wrote it, so a cancelled capture selects
                // nothing.
                if (!file.exists()) return@then
                holder.adapterManager.session.select(AlbumItem(MediaFile(file.absolutePath)))
            }
        }
        call()
        return true
    }

    companion object {
        val layoutRes = R.layout.module_album_item_open_camera
    }
}
