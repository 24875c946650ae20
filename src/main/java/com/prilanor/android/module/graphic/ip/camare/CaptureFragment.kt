/*
 * Shows a front-camera preview, records a video with audio into MediaStore, plays the clip back
 * and uploads it through HeadCreator. onPerformStart calls initCamera, which runs bindCamera to
 * bind a preview and a VideoCapture. The record button calls starRecord, which starts a Recording
 * or stops the current one. recordListener receives the recording events, and a Finalize switches
 * the screen to review mode and unbinds the camera. complete uploads the finalized file, and
 * resetUI returns to record mode and binds the camera again. The mutable fields hold the camera,
 * recording and event state these steps hand to one another, so their order matters.
 */
package com.prilanor.android.module.graphic.ip.camare

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.Preview
import androidx.camera.extensions.ExtensionMode
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import com.zenvefen.android.module.camerax.CameraCapability
import com.zenvefen.android.module.camerax.CameraProviderHolder
import com.zenvefen.android.module.camerax.getFrontCameraCapabilities
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.FrgmentCaptureBinding
import com.prilanor.android.shanjian.ui.dialog.LoadingTipDialog
import com.bumptech.glide.Glide
import annotation.ClickGuard
import app.base2.EmptyPresenterHost
import app.util.FilePathResolver
import kotlinx.coroutines.Job
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException

class CaptureFragment : EmptyPresenterHost() {

    /**
     * Provides the guide image link that onSetupView loads into ivGuide.
     */
    @AutoWired
    @Transient var configApi: ConfigAPI = ConfigService

    /**
     * The delegate is registered as the view provider through also while the property is
     * initialized, before the binding is first read.
     */
    private val binding by ViewBindingLazy(FrgmentCaptureBinding::class.java).also { setViewProvider(it) }

    private val headUpload by lazy { HeadCreator() }

    /**
     * Set only by a successful bindToLifecycle and cleared on a bind failure or in unBindCamera.
     */
    private var camera: Camera? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Non-null from a started recording until the user stops it or a Finalize event clears it;
     * starRecord uses this to decide between start and stop.
     */
    private var recording: Recording? = null
    /**
     * Last event received; complete only uploads when this is a Finalize, and the pause and resume
     * handlers branch on its type.
     */
    private var recordEvent: VideoRecordEvent? = null

    /**
     * Filled only while empty; bindCamera reads the capabilities again for the options it actually
     * uses.
     */
    private var cameraOptions = listOf<CameraCapability>()

    /**
     * Holds the unbind coroutine started after a Finalize; it is cleared when that coroutine
     * completes, and initCamera cancels it.
     */
    @Volatile private var job: Job? = null

    /**
     * Becomes true in onPerformPause when the last event is a Status event (a recording in
     * progress) or in stopRecording, and false again once the camera is bound or the unbind job
     * completes.
     */
    @Volatile private var stopRequested = false
    /**
     * While true, onPerformStart skips binding the camera; resetUI clears it.
     */
    @Volatile private var resetPending = false

    private val tipsDialog by lazy { LoadingTipDialog(this, "正在识别中") }

    /**
     * Runs on the main executor passed to start(). Every event re-enables the button that
     * starRecord disabled, and Status events are only stored.
     */
    private val recordListener =
        Consumer<VideoRecordEvent> { event ->
            binding.tvRecord.isEnabled = true
            recordEvent = event
            when (event) {
                is VideoRecordEvent.Start -> {
                    binding.tvRecord.isSelected = true
                }
                is VideoRecordEvent.Finalize -> {
                    recording = null
                    updateRecordUi(false)
                    // The camera is released once the file is final, so review mode has no open
                    // camera.
                    unBindCameraForFinalize()
                }
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(contentView: View, state: Bundle?) {
        super.onSetupView(contentView, state)
        with(binding) {
            tvRecord.setOnClickListener { starRecord() }
            tvAgain.setOnClickListener { resetUI() }
            tvComplete.setOnClickListener { complete() }
            ivClose.setOnClickListener {
                if (recording != null) {
                    launchComponent {
                        // A cancel ends the coroutine here (awaitConfirm), so the page stays.
                        showAlertDialog(content = "返回上一页，操作将不被保存", positiveText = "确认", negativeText = "取消").awaitConfirm()
                        finish()
                    }
                } else {
                    finish()
                }
            }
            Glide.with(this@CaptureFragment)
                .load(configApi.config.phonemeImageLink)
                .placeholder(R.color.gray_eaeaea)
                .into(ivGuide)
            tvRecord.isSelected = false
            // Mirrors the playback surface horizontally so the recorded front-camera clip looks
            // like the preview did.
            player.findViewById<View>(R.id.player_texture)?.rotationY = 180f
        }
    }

    override fun onPerformStart() {
        super.onPerformStart()
        binding.player.getVisibility()
        // Not run after stopRecording has set resetPending; the camera then waits for resetUI.
        if (!resetPending) initCamera()
    }

    override fun onPerformStop() {
        super.onPerformStop()
    }

    override fun onPerformPause() {
        super.onPerformPause()
        if (binding.player.isPlaying()) binding.player.pause()
        // Example: pausing mid-recording, when the last event is Status, sets this to true;
        // pausing after a Finalize sets it to false.
        stopRequested = recordEvent is VideoRecordEvent.Status
    }

    override fun onPerformResume() {
        super.onPerformResume()
        // Playback resumes only when the player is showing a finished clip.
        if (binding.player.getVisibility() == View.VISIBLE && recordEvent is VideoRecordEvent.Finalize) {
            binding.player.play()
        }
    }

    override fun onPerformDestroy() {
        binding.player.release()
        super.onPerformDestroy()
    }

    @ClickGuard(permissions = [Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA])
    private fun initCamera() {
        stopRequested = false
        // Cancels an unbind coroutine from the last Finalize, so that if it has not run yet it
        // cannot call unbindAll after this new bind.
        job?.cancel()
        ComponentCoroutines.launchScope(viewLifecycleOwner.lifecycleScope) {
            bindCamera()
        }
    }

    @SuppressLint("MissingPermission")
    @ClickGuard(permissions = [Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA])
    private fun starRecord() {
        // Acts as a toggle. A live recording is stopped and its Finalize arrives later through
        // recordListener; otherwise a new recording starts, and the camera is bound first if none
        // is bound.
        ComponentCoroutines.launchComponent(this@CaptureFragment) {
            if (camera == null) {
                bindCamera()
            }
            val capture = videoCapture
            if (capture != null) {
                recording?.let {
                    it.stop()
                    recording = null
                } ?: run {
                    // Stays disabled until the listener's first event, so a second tap cannot
                    // start another recording in between.
                    binding.tvRecord.isEnabled = false
                    val name = "head_${System.currentTimeMillis()}.mp4"
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        // RELATIVE_PATH exists from Android 10 (API 29), so older versions use the
                        // default location.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Heads")
                        }
                    }
                    val mediaStoreOutput = MediaStoreOutputOptions
                        .Builder(requireActivity().contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                        .setContentValues(contentValues)
                        .build()
                    // Recording with audio needs RECORD_AUDIO, which is why MissingPermission is
                    // suppressed on this method.
                    recording = capture.output
                        .prepareRecording(requireActivity(), mediaStoreOutput)
                        .apply { withAudioEnabled() }
                        .start(ContextCompat.getMainExecutor(requireContext()), recordListener)
                }
            }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun resetUI() {
        resetPending = false
        // Returns to record mode first; the button stays disabled until bindCamera enables it at
        // the end of the new bind.
        updateRecordUi(true)
        binding.tvRecord.isEnabled = false
        binding.tvRecord.isSelected = false
        binding.tvRecord.text = getString(R.string.record)
        resetPlayer()
        initCamera()
    }

    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    private fun complete() {
        val event = recordEvent
        // Only a finalized recording whose output URI is not Uri.EMPTY is uploaded; in any other
        // state the tap does nothing.
        if (event is VideoRecordEvent.Finalize && event.outputResults.outputUri != Uri.EMPTY) {
            val uri = event.outputResults.outputUri
            // Turns the MediaStore content URI into a file path for the upload call.
            val filePath = FilePathResolver.resolvePath(requireContext(), uri)
            val job = ComponentCoroutines.launchComponent(this@CaptureFragment) {
                val head = headUpload.uploadHead(this@CaptureFragment, filePath)
                // Success needs a response with code 0 and a status other than "failed"; the
                // activity then finishes with the returned headId.
                if (head != null && head.code == 0 && head.status != "failed") {
                    theActivity.finishSelf(head.headId)
                } else {
                    // Falls back to a fixed text when the response is null or has no message.
                    val message = if (head?.message.isNullOrEmpty()) "提取失败" else head!!.message
                    CommonTipsDialog(component).apply {
                        title = message
                        this.message = ""
                        buttonText = "知道了"
                    }.show()
                }
            }
            // Cancellation, including the user tapping cancel, ends without a toast. A ClientError
            // shows its own message, and any other error shows the generic prompt string.
            job.invokeOnCompletion { cause ->
                if (cause != null) {
                    if (cause !is CancellationException) {
                        val errorMessage = when (cause) {
                            is ClientError -> cause.message
                            else -> getString(R.string.prompt_normal)
                        }
                        showToast(errorMessage)
                    }
                }
            }
            // The loading dialog closes however the upload ends.
            job.invokeOnCompletion { tipsDialog.dismiss() }
            // cancelEffect runs in its own coroutine so it is not cancelled along with the upload
            // job on the next line.
            val cancelAction = {
                ComponentCoroutines.launchComponent(this@CaptureFragment) {
                    headUpload.cancelEffect()
                }
                job.cancel()
            }
            tipsDialog.show()
            // The cancel listener is set inside postUI, after show, on the dialog's binding.
            tipsDialog.postUI { tipsDialog.binding.value.tvCancel.setOnClickListener { tipsDialog.dismiss(); cancelAction() } }
        }
    }

    // Releases the camera once a recording is finalized; the running job is kept so initCamera can cancel it.
    private fun unBindCameraForFinalize() {
        job = ComponentCoroutines.launchComponent(this@CaptureFragment) {
            binding.tvRecord.text = getString(R.string.record)
            unBindCamera()
        }.also {
            // Runs on normal completion and on cancellation, so both fields are reset either way.
            it.invokeOnCompletion {
                job = null
                stopRequested = false
            }
        }
    }

    /**
     * Does nothing without a recording, or when no event has arrived yet or the last one is a
     * Finalize. Otherwise it marks a pending reset so onPerformStart will not rebind, then stops
     * the recording.
     */
    private fun stopRecording() {
        val recording = recording ?: return
        recording.let { event ->
            if (recordEvent != null && recordEvent !is VideoRecordEvent.Finalize) {
                stopRequested = true
                resetPending = true
                binding.tvRecord.isEnabled = false
                event.stop()
            }
        }
    }

    private fun resetPlayer() {
        binding.player.apply {
            // Hides the player first, then pauses, stops and resets it so no earlier clip stays
            // loaded.
            setVisibility(View.GONE)
            pause()
            stop()
            reset()
        }
    }

    /**
     * true gives record mode: controls and preview visible, player hidden and stopped. false gives
     * review mode: complete group and player shown, preview made fully transparent.
     */
    private fun updateRecordUi(isStart: Boolean) {
        binding.groupRecord.setVisibility(if (isStart) View.VISIBLE else View.GONE)
        binding.groupComplete.setVisibility(if (isStart) View.INVISIBLE else View.VISIBLE)
        binding.tvRecord.isSelected = isStart
        binding.player.setVisibility(if (isStart) View.GONE else View.VISIBLE)
        binding.preview.setAlpha(if (isStart) 1f else 0f)
        binding.groupPreviewHint.setVisibility(if (isStart) View.VISIBLE else View.GONE)
        // Asks the container to recompute its transparent region after the preview's alpha
        // changes.
        binding.container.requestTransparentRegion(binding.preview)
        if (isStart) {
            if (binding.player.isPlaying()) binding.player.stop()
        }
    }

    private suspend fun bindCamera() {
        if (cameraOptions.isEmpty()) cameraOptions = getFrontCameraCapabilities(requireActivity())
        camera?.cameraInfo?.cameraState?.removeObservers(this)
        val cameraProvider = (CameraProviderHolder.INSTANCE.getCameraProvider(requireContext()) as ListenableFuture<ProcessCameraProvider>).await()
        val options = getFrontCameraCapabilities(requireActivity())
        // Without a front camera the method returns quietly and nothing is bound.
        val frontCapability = options.firstOrNull() ?: return
        // Picks HD if it is offered, otherwise the first supported quality. With an empty list it
        // shows a toast and stops.
        val quality = frontCapability.qualities.firstOrNull { item -> item == Quality.HD } ?: frontCapability.qualities.firstOrNull() ?: run {
            showToast("无支持的相机摄像头")
            return
        }
        val qualitySelector: QualitySelector = QualitySelector.from(quality)
        var cameraSelector = frontCapability.camSelector
        val extensionsManager = ExtensionsManager.getInstanceAsync(requireContext(), cameraProvider).await()
        // Face retouch is used only when the device reports the extension for this selector;
        // otherwise the plain selector is kept.
        if (extensionsManager.isExtensionAvailable(cameraSelector, ExtensionMode.FACE_RETOUCH)) {
            cameraSelector = extensionsManager.getExtensionEnabledCameraSelector(cameraSelector, ExtensionMode.FACE_RETOUCH)
        }
        val previewBuilder = Preview.Builder()
        // Example: HD maps to 16:9 and SD to 4:3. Any other Quality throws
        // UnsupportedOperationException out of the calling coroutine.
        val aspectRatio: Int = when (quality) {
            Quality.UHD, Quality.FHD, Quality.HD -> AspectRatio.RATIO_16_9
            Quality.SD -> AspectRatio.RATIO_4_3
            else -> throw UnsupportedOperationException()
        }
        val preview = previewBuilder.setTargetAspectRatio(aspectRatio).build()
        preview.setSurfaceProvider(binding.preview.surfaceProvider)
        val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()
        videoCapture = VideoCapture.withOutput(recorder)
        try {
            // Unbinding everything first leaves only this preview and capture bound, tied to the
            // activity's lifecycle.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(requireActivity(), cameraSelector, videoCapture, preview)
            camera?.cameraInfo?.cameraState?.observeForever(CameraStateObserver.instance)
        } catch (exc: Exception) {
            exc.printStackTrace()
            // A failed bind leaves camera null, so the next starRecord tries to bind again.
            camera = null
        }
        // Runs whether or not the bind succeeded.
        binding.tvRecord.isEnabled = true
        binding.preview.previewStreamState.observe(this, PreviewStateObserver.instance)
        stopRequested = false
    }

    private suspend fun unBindCamera() {
        if (cameraOptions.isEmpty()) cameraOptions = getFrontCameraCapabilities(requireActivity())
        camera?.cameraInfo?.cameraState?.removeObservers(this)
        val cameraProvider = (CameraProviderHolder.INSTANCE.getCameraProvider(requireContext()) as ListenableFuture<ProcessCameraProvider>).await()
        try {
            cameraProvider.unbindAll()
        } catch (exc: Exception) {
            exc.printStackTrace()
        } finally {
            // Cleared in finally, so camera is null even if unbindAll throws.
            camera = null
        }
    }

    companion object {
        /** Read by the camera's state observers (CameraStateObserver, PreviewStateObserver). */
        @JvmField
        var retryCount = 0
    }
}
