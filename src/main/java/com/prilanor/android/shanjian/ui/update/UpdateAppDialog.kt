/*
 * Presents the required-upgrade prompt from the remote config and drives the APK download and
 * install from it. Tapping update registers a network listener once and calls startDownload. That
 * names the file from a hash of the download link and version, installs at once if the file is
 * already complete in the cache, and otherwise submits a download. installApk launches the
 * installer, and a second later DownloadSuccessTask switches the layout to its install state. The
 * not-yet and background buttons end the dialog with true, and dismissal unregisters the listener.
 */
package com.prilanor.android.shanjian.ui.update

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.downloader.DownloadManager
import app.util.ActivityLauncher
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogUpdateAppBinding
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import codec.HashUtils
import java.io.File

@SuppressLint("SetTextI18n")
class UpdateAppDialog(component: ViewComponent) : LocalDialogBase(component) {

    @AutoWired
    @Transient
    private var configApi: ConfigAPI = ConfigService

    private val binding = DialogViewBindingLazy(DialogUpdateAppBinding::class.java).also { setViewProvider(it) }
    private val apkDir = AppFileProvider.get("apk")
    /**
     * Created on first use without locking, so it must only be touched from one thread; every
     * startDownload call shares this one instance.
     */
    private val downloader = lazy(LazyThreadSafetyMode.NONE) { DownloadManager.create(component.appContext) }
    /**
     * Null until the first update tap and reset in onDismiss, so at most one listener is
     * registered while the dialog is shown.
     */
    private var networkListener: NetworkStateListener? = null
    /**
     * Set by the background-download button; while true, startDownload no longer installs a file
     * it finds complete in the cache.
     */
    @JvmField
    var backgroundDownload = false

    init {
        setDimAmount(0.5f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setAnimation(R.style.ExplodeAnim)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val binding = getBinding()
        // With a required version of 2.1.0 this reads the app name followed by " V2.1.0"; without
        // a required version the version part is empty.
        binding.tvVersionName.text = component.getAppString(R.string.application_name) + " V" + getLowerVersion()
        binding.tvDesc.text = configApi.config.lowerVersionRequired?.updateVersionBrief
        if (isForceUpdate()) {
            binding.tvNotYet.visibility = View.GONE
        }
        // The first tap registers a network listener, so the download restarts when connectivity
        // returns.
        binding.tvUpdate.setThrottleClickListener {
            if (networkListener == null) {
                networkListener = NetworkStateListener()
                BroadcastManager.getInstance(component.appContext).addListener(BroadcastManager.Event.Network, networkListener!!)
            }
            startDownload(this)
        }
        binding.tvNotYet.setThrottleClickListener {
            complete(true)
        }
        binding.tvBackgroundDownload.setThrottleClickListener {
            backgroundDownload = true
            complete(true)
        }
    }

    /**
     * The success layout is applied after 1000 ms rather than at once, and the posted task is
     * returned to the caller.
     */
    fun installApk(filePath: String): Runnable {
        val binding = getBinding()
        ActivityLauncher.installApk(component.appContext, filePath)
        val task = DownloadSuccessTask(binding, this)
        component.postDelay(task, 1000)
        return task
    }

    private fun getBinding() = binding.value

    fun getLowerVersion(): String {
        return configApi.config.lowerVersionRequired?.version ?: ""
    }

    /**
     * Unregistering here stops the broadcast manager from calling startDownload for a dialog that
     * is gone; a failure is only printed.
     */
    override fun onDismiss() {
        super.onDismiss()
        try {
            networkListener?.let {
                BroadcastManager.getInstance(component.appContext).removeListener(it)
            }
            networkListener = null
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private companion object {
        fun startDownload(dialog: UpdateAppDialog) {
            val binding = dialog.getBinding()
            val url = dialog.configApi.config.installPackageDownloadLink ?: ""
            // 以下载地址和版本号的哈希作为安装包文件名
            val fileName = HashUtils.hash("$url ${dialog.configApi.config.lowerVersionRequired?.version}", true) + ".apk"
            val fileNameWithPath = dialog.apkDir + File.separator + fileName
            // Because the name depends on both the link and the version, a new version or link
            // misses the cache and downloads afresh, while the same pair reuses the stored file.
            val cache = dialog.downloader.value.probeCacheStateWithName(dialog.apkDir, fileName, url)
            if (cache.isComplete) {
                if (!dialog.backgroundDownload) {
                    dialog.installApk(fileNameWithPath)
                }
            } else {
                dialog.downloader.value.submitDownload(dialog.apkDir, fileName, UpdateDialogDownloadListener(dialog, binding), url, false)
            }
        }
    }

    private inner class NetworkStateListener : BroadcastManager.EventListener {
        override fun onEvent(context: Context, intent: Intent, event: BroadcastManager.Event): Boolean {
            // Each availability event calls startDownload again, and the event is always reported
            // as handled.
            if (event.isAvailable) {
                startDownload(this@UpdateAppDialog)
            }
            return true
        }
    }

    private class DownloadSuccessTask(private val binding: DialogUpdateAppBinding, private val dialog: UpdateAppDialog) : Runnable {
        override fun run() {
            with(binding) {
                tvTitle.text = "下载成功"
                tvDownloadSuccessDesc.visibility = View.VISIBLE
                tvDownloadSuccessDesc.text = "${dialog.component.getAppString(R.string.application_name)}V${dialog.getLowerVersion()}版本已下载成功\n立即安装新版本，享受新功能~"
                tvVersionName.visibility = View.GONE
                tvDesc.visibility = View.GONE
                // Forced and optional updates use separate progress views, so only the pair for
                // the current mode is hidden. The optional layout also brings back not-yet and
                // drops background download.
                if (dialog.isForceUpdate()) {
                    tvForceDownloadingProgress.visibility = View.GONE
                    tvForceDownloadingDesc.visibility = View.GONE
                } else {
                    tvChooseDownloadingProgress.visibility = View.GONE
                    tvChooseDownloadingDesc.visibility = View.GONE
                    tvNotYet.visibility = View.VISIBLE
                    tvBackgroundDownload.visibility = View.GONE
                }
                tvUpdate.visibility = View.VISIBLE
                tvUpdate.text = "立即安装"
            }
        }
    }

    fun isForceUpdate(): Boolean {
        return configApi.config.lowerVersionRequired?.isForceUpdate ?: false
    }
}
