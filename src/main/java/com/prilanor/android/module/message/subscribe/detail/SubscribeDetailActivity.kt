/*
 * Shows the detail page of one subscription and drives its subscribe flow. onSetupView wires the
 * player, the subscribe bar and the Glide manager, then builds ObservableValue observers for the
 * avatar, intro image and intro video. It then collects the view model's stateFlow and pushes
 * every emitted state into those observers and into view visibility and text. The subscribe button
 * runs launchSubscribeJob, which checks the source, may wait on a phone-binding dialog, and then
 * hands off to a video or live runner. start opens the page with the subscription id that the view
 * model factory reads back.
 */
package com.prilanor.android.module.message.subscribe.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.LifecycleFlowLauncher
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.exoplayer.ExoPlayerListener
import com.prilanor.android.common.extension.exoplayer.attachPlayer
import com.prilanor.android.common.extension.jetpack.ViewModelFactory
import com.prilanor.android.common.extension.view.LayoutResumeListener
import com.prilanor.android.common.extension.view.ObservableValue
import com.prilanor.android.common.extension.view.setTextIfChanged
import com.prilanor.android.common.extension.view.setVisibleIf
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ActivitySubscribeDetailBinding
import com.prilanor.android.module.message.model.IntroVideoInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.callback.ViewComponentKits
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.player.ui.PlayerListener
import annotation.ClickGuard
import java.util.regex.Pattern

class SubscribeDetailActivity : LocalActivityBase() {
    private val binding by ViewBindingLazy(ActivitySubscribeDetailBinding::class.java).also { setViewProvider(it) }
    /**
     * The id comes from the "id" argument; when it is missing, the view model gets an empty string
     * rather than null.
     */
    val viewModel by viewModels<SubscribeDetailViewModel> {
        ViewModelFactory(SubscribeDetailViewModel::class.java) { SubscribeDetailViewModel(arguments.bundle?.getString("id").orEmpty()) }
    }
    @AutoWired val accountApi: AccountAPI = AccountService

    /**
     * This is assigned in onSetupView before any observer below can use it, so it must stay above
     * the observer setup.
     */
    lateinit var glideManager: RequestManager

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        val binding = binding
        binding.videoPlayer.attachPlayer(this)
        binding.videoPlayer.setMonitor(PlayerListener.CompositeListener().apply {
            addListener(ExoPlayerListener(binding.videoPlayer))
            // Both listeners go into one composite monitor, so the player reports to the ExoPlayer
            // bridge and to this screen's callback.
            addListener(SubscribeDetailCallback(this@SubscribeDetailActivity))
        })
        binding.subscribeBar.setContactClick {
            val source = viewModel.stateFlow.value.source
            // Null source fields become empty strings, so the dialog always receives two non-null
            // values.
            SubscribeContactDialog(this, source?.wechatAccount ?: "", source?.mobilePhoneNumber ?: "").show()
        }
        binding.subscribeBar.setSubscribeClick { launchSubscribeJob() }
        glideManager = Glide.with(this)

        // Only a true value installs the "more" option and its click handler; a false value
        // changes nothing on the title bar.
        val isSubscribe = ObservableValue<Boolean> { value ->
            if(value) {
                binding.titleBar.rightOption.setOnClickListener {
                    val data = viewModel.stateFlow.value
                    // The dialog opens only while getTag returns null for this key, which keeps
                    // repeated taps from stacking dialogs.
                    if(getTag("SUBSCRIBE_MORE_TAG", null) == null) {
                        showDialog(SubscribeMoreDialog::class.java, mapOf("id" to data.subscribeId))
                    }
                }
                binding.titleBar.setOptions(R.drawable.ic_subscribe_detail_more)
            }
        }

        val avatarUrl = ObservableValue<String> {
            glideManager.load(it).placeholder(R.color.gray_eaeaea).into(binding.ivAvatar)
        }

        val introImageUrl = ObservableValue<String> { imageUrl ->
            // the image size may be encoded in the url as "/<width>x<height>/"
            val regex = "[/\\\\][0-9]+x[0-9]+[/\\\\]"
            val matcher = Pattern.compile(regex).matcher(imageUrl)
            // The match can use either slash or backslash separators. For example, "/750x1000/" is
            // stripped to "750x1000" and split into 750 and 1000. If there is no match, or either
            // number is not positive, Glide's SIZE_ORIGINAL is used for both sides.
            val containerSize = if(matcher.find()) {
                val texts = matcher.group(0)?.replace("/", "")?.replace("\\", "")?.split('x') ?: emptyList()
                val width = texts.getOrNull(0)?.toIntOrNull() ?: 0
                val height = texts.getOrNull(1)?.toIntOrNull() ?: 0
                if(width > 0 && height > 0) {
                    Size2D(width, height)
                } else {
                    Size2D(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                }
            } else {
                Size2D(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            }

            binding.ivImageIntro.apply {
                val containerWidth = width
                // The image is scaled down to the view's width while keeping its aspect ratio. For
                // example, 750x1000 in a 375-wide view gives a scale of 0.5 and a size of 375x500.
                // SIZE_ORIGINAL is never greater than a real width, so it passes through
                // unchanged.
                val size = if(containerSize.width > containerWidth) {
                    val scale = containerWidth.toFloat() / containerSize.width
                    val width = (containerSize.width * scale).toInt()
                    val height = (containerSize.height * scale).toInt()
                    Size2D(width, height)
                } else {
                    containerSize
                }
                glideManager.load(imageUrl)
                    .override(size.width, size.height)
                    .placeholder(R.color.gray_eaeaea)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the loaded drawable into the target
                            // as usual.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed load writes a copy of the current state that shows the
                            // error text and hides the image view, and the collector below then
                            // applies those flags.
                            viewModel.state.value = viewModel.state.value.copy(
                                imageErrorVisible = true,
                                imageCompleteVisible = false
                            )
                            // Returning false leaves Glide's normal failure handling in place
                            // after the state is updated.
                            return false
                        }
                    })
                    .into(this)
            }
        }

        val introVideoInfo = ObservableValue<IntroVideoInfo?> { videoInfo ->
            videoInfo ?: return@ObservableValue

            glideManager.load(videoInfo.videoCoverUrl)
                .override(videoInfo.width, videoInfo.height)
                .into(binding.videoPlayer.ivCover)

            binding.videoPlayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Both dimensions must be positive to be used. For example, 720x1280 yields
                // "720:1280"; otherwise the player falls back to "16:9".
                val ratio = if(videoInfo.width > 0 && videoInfo.height > 0) {
                    "${videoInfo.width}:${videoInfo.height}"
                } else {
                    "16:9"
                }
                dimensionRatio = ratio
            }

            binding.videoPlayer.setVideoSize(videoInfo.width, videoInfo.height)
            // A null video URL is passed as an empty string.
            binding.videoPlayer.setDataSource(videoInfo.introVideoUrl ?: "")
            binding.videoPlayer.play()
        }

        LifecycleFlowLauncher(viewModel.stateFlow.onEach {
            // The image observer reads ivImageIntro's width, so the collector suspends until the
            // root has finished a layout pass. This keeps the scaling in introImageUrl from
            // computing against zero widths.
            if(binding.root.width == 0) {
                // wait until the content has been laid out
                val root = binding.root
                suspendCancellableCoroutine<Unit> { continuation ->
                    if(ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
                        continuation.resume(Unit)
                    } else {
                        root.addOnLayoutChangeListener(LayoutResumeListener(continuation))
                    }
                }
            }
            // Inside this block "it" is still the emitted state, not the source. These four
            // observers are fed only when the state has a non-null source.
            it.source?.apply {
                isSubscribe.setValue(it.isSubscribed())
                avatarUrl.setValue(it.avatarUrl)
                introImageUrl.setValue(it.introImageUrl)
                introVideoInfo.setValue(it.introVideoInfo)
            }

            binding.tvName.setTextIfChanged(it.name)
            binding.tvBrief.setTextIfChanged(it.brief)

            binding.svContent.setVisibleIf(it.contentVisible)
            binding.tvVideoIntro.setVisibleIf(it.videoPlayerVisible)
            binding.clVideoIntro.setVisibleIf(it.videoPlayerVisible)
            binding.videoPlayer.setVisibleIf(it.videoPlayerVisible)
            binding.tvImageIntro.setVisibleIf(it.imageIntroVisible)
            binding.flImageIntro.setVisibleIf(it.imageIntroVisible)
            binding.tvImageError.setVisibleIf(it.imageErrorVisible)
            binding.ivImageIntro.setVisibleIf(it.imageCompleteVisible)
            binding.tvPurchaseNotice.setTextIfChanged(it.purchaseNotice)
            binding.footerDivider.setVisibleIf(it.purchaseNoticeVisible)
            binding.tvPurchaseNotice.setVisibleIf(it.purchaseNoticeVisible)
            binding.tvPurchaseNoticeTitle.setVisibleIf(it.purchaseNoticeVisible)

            binding.subscribeBar.apply {
                setPriceDesc(it.priceDesc)
                setSubscribeDesc(it.subscribeDesc)
                setLiveType(it.isLive())
                setSubscribeEnabled(it.subscribeEnabled)
                // A hidden button is GONE and takes no space. A temporarily hidden button is
                // INVISIBLE and keeps its space, so the bar layout does not shift.
                val subscribeVisibility =
                    if(!it.subscribeVisible) View.GONE else
                        if(it.subscribeTempHide) View.INVISIBLE else View.VISIBLE
                setSubscribeVisibility(subscribeVisibility)
                setVisibleIf(it.subscribeBarVisible)
            }
        }, lifecycle, Lifecycle.State.STARTED).launchIn()
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun launchSubscribeJob() {
        lifecycleScope.launchScope {
            val state = viewModel.stateFlow.value
            val source = state.source
            // A null source passes this check. Only an explicit isShow of false or isDeny of true
            // shows the toast and stops the job.
            if(source?.isShow == false || source?.isDeny == true) {
                LocalToast.show(getAppContext(), "该订阅号已下架")
                return@launchScope
            }

            // Playback is paused before any dialog or runner takes over the screen.
            binding.videoPlayer.pause()
            if(accountApi.isNotBindPhone) { // 没有绑定手机
                BindTipDialog(this@SubscribeDetailActivity).apply {
                    show()
                    // The dialog keeps the continuation, so the job stays suspended here until
                    // that continuation is resumed. If it is never resumed, nothing after this
                    // line runs.
                    suspendCancellableCoroutine<Unit> { continuation = it }
                }
            }
            // The state is read again after the possible wait, so the runner choice reflects any
            // update that arrived while the dialog was open.
            if(!viewModel.stateFlow.value.isLive()) {
                VideoSubscribeRunner(this@SubscribeDetailActivity, viewModel)
            } else {
                LiveSubscribeRunner(this@SubscribeDetailActivity, viewModel)
            }.run()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // The toast in launchSubscribeJob takes its context from here.
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun start(component: ViewComponent, subscribeId: String) {
            component.run {
                // The subscription id is stored under the same "id" key that the view model
                // factory reads from arguments.
                dispatchActivity(Intent(getTheActivity(), SubscribeDetailActivity::class.java).apply {
                    putExtra("id", subscribeId)
                }, null)
            }
        }
    }
}
