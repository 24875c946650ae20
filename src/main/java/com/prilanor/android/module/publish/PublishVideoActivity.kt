/*
 * Shows the cover of the video to publish and lets the user share that video to TikTok or
 * KuaiShou. Its entity comes from the navigator argument "entity" and is dereferenced with !!
 * everywhere, so it must be set before the view is created. A platform tap first checks that the
 * app is installed, then downloads the video to a temp file behind a progress dialog. It then
 * saves the file to the gallery and dispatches the share. Sharing sets the published flag, which
 * decides the result reported when the back key finishes the activity.
 */
package com.prilanor.android.module.publish

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import annotation.ClickGuard
import app.callback.ViewComponentKits
import app.download.CacheStateListener
import app.downloader.DownloadManager
import app.image2.GlideRequestFactory
import app.util.ActivityLauncher
import app.util.DeviceUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.component.hideViews
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.media.MediaFileUtils
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.publish.databinding.ActivityPublishVideoBinding
import com.prilanor.android.shanjian.widget.VideoStreamProgressDialog
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.prilanor.android.view.common.ViewUtils
import com.google.android.material.shape.ShapeAppearanceModel

class PublishVideoActivity : LocalActivityBase() {

    @AppNavigator.ArgumentKey("entity")
    private var entity: PublishEntity? = null

    /**
     * Registered as the view provider when the property is initialised, so the layout comes from
     * this binding.
     */
    private val binding by ViewBindingLazy(ActivityPublishVideoBinding::class.java).also { setViewProvider(it) }

    @JvmField
    var published: Boolean = false

    /**
     * Created with the activity at construction and reused for every download.
     */
    private val progressDialog = VideoStreamProgressDialog(this)

    override fun onPreLoad(savedInstanceState: Bundle?) {
        super.onPreLoad(savedInstanceState)
        mergeFlags(16)
        applyColors(Color.BLACK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideViews(binding.ivBack, binding.tvComplete)
        binding.titleBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Pushes the title bar below the status bar.
            topMargin = DeviceUtils.getStatusBarHeight(appContext)
        }
        binding.ivBack.setOnClickListener(PublishVideoClickListener(this, 0))
        binding.tvComplete.setOnClickListener(PublishVideoClickListener(this, 1))
        binding.ivCover.shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCorners(0, ViewUtils.dpToPx(this, 6f).toFloat()).build()
        GlideRequestFactory.fromOwner(this).loadView(binding.ivCover).load(previewCover)
        binding.ivCover.updateLayoutParams<ConstraintLayout.LayoutParams> {
            val previewSize = Size2D(entity!!.width, entity!!.height)
            // A portrait source, such as 720 wide and 1280 high, gives "9:16". A square or
            // landscape source gives "16:9".
            dimensionRatio = if (previewSize.height > previewSize.width) "9:16" else "16:9"
        }
        binding.ivPlay.setOnClickListener(PublishVideoClickListener(this, 2))

        binding.tvDouYin.setThrottleClickListener {
            startPublish(Platform.TIKTOK)
        }
        binding.tvKuaiShou.setThrottleClickListener {
            startPublish(Platform.KuaiShou)
        }
    }

    /**
     * Falls back to coverUrl when previewCoverUrl is empty, so the cover view and the preview
     * always use the same image.
     */
    private val previewCover: String get() {
        var previewCover = entity!!.previewCoverUrl
        if (previewCover.isEmpty()) {
            previewCover = entity!!.coverUrl
        }
        return previewCover
    }

    fun openPreview(view: View) {
        val holder = PreviewActivity.ParamsHolder(
            entity!!.videoUrl, previewCover, Size2D(entity!!.width, entity!!.height), null, null
        )
        // Hands the video URL, cover and size to PreviewActivity under the key "entity".
        dispatchActivityWithArgs(PreviewActivity::class.java, null, KeyValuePair("entity", holder))
    }

    @ClickGuard(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun publish(platform: Platform) {
        // The flow holds the download's cancelable, so the dialog's cancel action can stop the
        // download through flow.cancel().
        val flow = Cancelable.Flow()
        flow.compose(
            DownloadManager(this, handler).submitWithListener(AppFileProvider.get("temp"), entity!!.videoUrl, object : CacheStateListener {

                override fun onCacheStart(state: CacheState) {
                    progressDialog.setProgress(0f)
                    // The title and the cancel action are posted to the UI thread, while progress
                    // and show are called directly.
                    progressDialog.postUI { progressDialog.setTitle("视频下载中") }
                    progressDialog.show()
                    progressDialog.postUI { progressDialog.setCancelAction { progressDialog.dismiss(); flow.cancel() } }
                }
                override fun onCacheStop(state: CacheState) {
                    // Despite its name, this callback only pushes the current progress into the
                    // dialog.
                    progressDialog.setProgress(state.progress)
                }
                override fun onCacheChange(state: CacheState) {
                    // The dialog closes on every change. A complete download is saved to the
                    // gallery under a timestamp name and shared. State code 64 shows an error
                    // toast, and every other state is reported as a cancelled download.
                    progressDialog.dismiss()
                    if (state.isComplete) {
                        val mediaUri =
                            MediaFileUtils.saveVideo(appContext, "shanjian", state.fullAbsolutePath, System.currentTimeMillis().toString(), "", false)
                        shareVideo(platform, mediaUri)
                        LocalToast.show(appContext, "已成功保存到相册")
                    } else if (state.state == 64) {
                        LocalToast.show(appContext, "下载出错")
                    } else {
                        LocalToast.show(appContext, "已取消下载")
                    }
                }
            })
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false without calling super, so the back key always finishes with PUBLISH
            // once something was shared and with no result otherwise.
            finishSelf(if (published) PublishAPI.Result.PUBLISH else null)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun startPublish(platform: Platform) {
        // Missing app: only a toast is shown and nothing is downloaded.
        val install = ActivityLauncher.isAppInstalled(this, platform)
        if (!install) {
            showToast(getString(R.string.publish_uninstall_app))
        }

        if (install) {
            publish(platform)
        }
    }

    private fun shareVideo(platform: Platform, uri: String) {
        // Set before the share is dispatched, so the flag stays true whatever the share outcome
        // is.
        published = true
        SocialKits.dispatchShare(
            platform, this, ShareEntity.createTextVideo(entity!!.desc, "", uri),
            ShareResultListener(this)
        )
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Overridden to take the context from ViewComponentKits instead of the default
        // implementation.
        return ViewComponentKits.getApplicationContext(this)
    }
}
