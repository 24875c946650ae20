/*
 * Shows a list of share targets in a dialog and carries out the one the user taps. The list always
 * has the two WeChat targets, plus one Platform.Copy entry chosen by the entity's type. Taps reach
 * onItemClick through onItemPositioned, because the dialog registers itself with the adapter.
 * Depending on the target and type, a tap sends to a social platform, saves media to the album, or
 * copies text or a link. The component's tag lets only one ShareDialog show at a time: onShow sets
 * it and onDismiss clears it.
 */
package com.prilanor.android.shanjian.share

import android.Manifest
import android.os.Bundle
import android.view.View
import app.drag.recycler.ItemPositionCallback
import share.ResultCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogShareBinding
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.media.MediaFileUtils
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.system.Platform
import app.downloader.DownloadManager
import app.file.FileKits
import annotation.ClickGuard
import app.util.ActivityLauncher
import app.util.AndroidKits
import share.DownloadResultListener
import share.ShareAdapter
import v4.KwaiErrorResult

class ShareDialog(
    component: ViewComponent,
    private val shareEntity: ShareEntity,
) : LocalDialogBase(component), ItemPositionCallback<Any> {

    // The delegate itself serves as the dialog's view provider
    private val binding by DialogViewBindingLazy(DialogShareBinding::class.java).also { setViewProvider(it) }

    inner class ShareListener : SocialKits.ShareListener {
        override fun onShareComplete(platform: Platform?) {
        }

        override fun onShareError(platform: Platform?, error: KwaiErrorResult?) {
        }

        override fun onShareCancel(platform: Platform?) {
        }

    }

    /**
     * Passed to SocialKits.dispatchShare in onItemClick as the listener for share outcomes.
     */
    private val shareListener = ShareListener()

    /**
     * Works out which path to save: a photo's local image file, or a video's videoUri; any other
     * type returns without saving. When a photo has no local file, the image is downloaded into
     * the "temp" provider folder, named by the current time in milliseconds, and the method
     * returns at once. The save is then left to the listener and callback built around this
     * dialog.
     */
    @ClickGuard(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun saveAlbum() {
        val file = when (shareEntity.type) {
            ShareType.Photo -> {
                if (shareEntity.getImageFile().isEmpty()) {
                    // No local file yet: download the image first
                    val url = shareEntity.imageUri
                    val callback = ResultCallback(this)
                    val downloadManager = DownloadManager.create(context)
                    downloadManager.submitDownload(AppFileProvider.get("temp"), System.currentTimeMillis().toString(), DownloadResultListener(this, callback), url, true)
                    return
                } else {
                    shareEntity.getImageFile()
                }
            }
            ShareType.Video -> {
                shareEntity.videoUri
            }
            else -> return
        }
        saveToAlbum(file)
    }

    override fun onShow() {
        // If the component already holds a ShareDialog tag, super.onShow is skipped and this
        // dialog is not shown.
        if (component.getTag<ShareDialog?>(null) == null) {
            component.setTag(this)
            super.onShow()
        }
    }

    /**
     * Checks the path with FileKits.arePathsValid. A valid path is saved as a video or an image,
     * according to MediaFileUtils.isVideo, into the subfolder named by the app string resource. A
     * toast reports the result either way.
     */
    fun saveToAlbum(path: String) {
        if (FileKits.arePathsValid(path)) {
            val dcimTemp = component.getAppString(R.string.application_dcim_sub_dir)
            if (MediaFileUtils.isVideo(path)) {
                MediaFileUtils.saveVideo(context, dcimTemp, path, "", "", false)
            } else {
                MediaFileUtils.saveImage(context, dcimTemp, path, "", false)
            }
            component.showToast("已成功保存到相册")
        } else {
            component.showToast("文件不存在")
        }
    }

    override fun onItemPositioned(item: Any, position: Int) {
        // The cast holds because onSetupView adds only ShareItem entries to the adapter.
        onItemClick(item as ShareItem, position)
    }

    override fun onDismiss() {
        // Clears the tag set in onShow so a later dialog can show again.
        component.setTag(null)
        super.onDismiss()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val rvShare = binding.rvShare
        val shareAdapter = ShareAdapter(component)
        shareAdapter.addAll(
            ShareItem(Platform.Wechat, R.drawable.ic_share_wechat, "微信好友"),
            ShareItem(Platform.WechatCircle, R.drawable.ic_share_wechat_circle, "朋友圈"),
        )
        // The third entry depends on the type. For example, a Text entity gets the copy-text icon
        // and label, while an unlisted type adds nothing.
        val saveItem = when (shareEntity.type) {
            ShareType.Photo, ShareType.Video -> {
                ShareItem(Platform.Copy, R.drawable.ic_share_save_album, "保存到相册")
            }
            ShareType.Text -> {
                ShareItem(Platform.Copy, R.drawable.ic_share_copy_text, "复制文案")
            }
            ShareType.Link -> {
                ShareItem(Platform.Copy, R.drawable.ic_share_link, "复制链接")
            }
            else -> null
        }
        if (saveItem != null) {
            shareAdapter.addItem(saveItem)
        }
        // Registers this dialog, so adapter clicks arrive at onItemPositioned.
        shareAdapter.itemClickListeners.add(this)
        rvShare.adapter = shareAdapter
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    /**
     * Both WeChat targets check only that Wechat is installed; if it is missing, the method
     * returns before dismiss and the dialog stays open. For Copy, the action follows the entity's
     * type, the same way onSetupView chose the entry.
     */
    @ClickGuard(requires = ["checkLightClick"])
    fun onItemClick(item: ShareItem, position: Int) {
        when (item.platform) {
            Platform.Wechat, Platform.WechatCircle -> {
                if (!ActivityLauncher.isAppInstalled(context, Platform.Wechat)) {
                    component.showToast("请先安装微信")
                    return
                }
                SocialKits.dispatchShare(item.platform, component, shareEntity, shareListener)
            }
            Platform.Copy -> {
                when (shareEntity.type) {
                    ShareType.Photo, ShareType.Video -> {
                        saveAlbum()
                    }
                    ShareType.Text -> {
                        AndroidKits.copyToClipboard(context, shareEntity.content)
                        component.showToast("已复制文案")
                    }
                    ShareType.Link -> {
                        AndroidKits.copyToClipboard(context, shareEntity.shareLink)
                        component.showToast("已复制链接")
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        // Reached on every path except the missing-WeChat return, including when saveAlbum has
        // only started a download.
        dismiss()
    }
}
