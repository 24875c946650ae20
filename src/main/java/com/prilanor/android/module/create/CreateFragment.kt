/*
 * Builds a creation screen with three entry tiles, an auto-playing banner carousel fed from app
 * config, and an optional promotion card. onSetupView wires each tile to a guarded forward method
 * and fills banners and the promotion once. It then re-runs setupBanners on every config update
 * event, observed with the view's lifecycle. Becoming visible restarts banner autoplay at a 3000
 * ms interval. The binding comes from bindingLazy, which init registers as the view provider, so
 * binding may only be read once the view exists.
 */
package com.prilanor.android.module.create

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.loadImage
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LiveCutAPI
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.create.databinding.FragmentMainCreateBinding
import com.prilanor.android.module.create.widget.CreateBanner
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.module.entity.MPromoteConfig
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.shanjian.Promote
import component.appContextOf
import annotation.ClickGuard
import app.base2.EmptyPresenterHost

/**
 * 主页-创作
 *
 * - 1.9.8重构创作页面，因此弃置。
 */
@Deprecated(message = "1.9.8重构创作页面，因此废弃")
class CreateFragment : EmptyPresenterHost() {

    /**
     * Defaults to ConfigService; setupBanners reads the banner list through it, and onSetupView
     * observes its update event.
     */
    @AutoWired
    @Transient
    private var configApi: ConfigAPI = ConfigService

    /**
     * Defaults to MessageService; used only by forwardOrderVideo.
     */
    @AutoWired
    @Transient
    private var messageApi: MessageAPI = MessageService

    /**
     * Defaults to LiveCutService; used only by forwardLiveCut.
     */
    @AutoWired
    @Transient
    private var liveCutApi: LiveCutAPI = LiveCutService

    /**
     * Defaults to GraphicClipService; used only by forwardPicTextCut.
     */
    @AutoWired
    @Transient
    private var graphicClipApi: GraphicClipAPI = GraphicClipService

    private var promoteConfig: MPromoteConfig? = null

    private val bindingLazy = ViewBindingLazy(FragmentMainCreateBinding::class.java)

    init {
        // Registering the same lazy as the view provider means the inflated content view and the
        // binding delegate below share one binding instance.
        setViewProvider(bindingLazy)
    }

    private val binding by bindingLazy

    private var bannerList: List<MConfig.BannerEntity>? = null

    @DoNotStrip
    override fun getAppContext(): Context = appContextOf(this)

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        // Each tile calls a forward method whose ClickGuard names the checks checkLightClick and
        // checkLoggedIn.
        binding.clLiveCut.setOnClickListener {
            forwardLiveCut()
        }

        binding.clGraphicCut.setOnClickListener {
            forwardPicTextCut()
        }

        binding.clOrderVideo.setOnClickListener {
            forwardOrderVideo()
        }

        // Banners and promotion are filled after the listeners are set; setupBanners also starts
        // autoplay.
        setupBanners()

        setupPromote()

        // Banners are rebuilt every time the config changes, with the view as lifecycle owner so
        // the observer stops with the view.
        configApi.configUpdateEvent.observe(viewLifecycleOwner) {
            // The carousel data, autoplay and container visibility are all recomputed from the new
            // config.
            setupBanners()
        }
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean, fromInit: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, fromInit)
        if (isVisibleToUser) {
            // Autoplay is only started here, not stopped when the page becomes hidden.
            binding.flBanner.startAutoPlay(3000L)
        }
    }

    private fun setupPromote() {
        val binding = binding
        val promoteService = Promote.HomePagePromote
        promoteConfig = promoteService.getPromoteConfig()
        // The same isPromoteAllowed check decides the card visibility below; when it is false, no
        // content or click listener is set and the card is GONE.
        if (promoteService.isPromoteAllowed()) {
            binding.ivPromote.run {
                // A null or empty appCoverUrl falls back to the bundled ic_create_main_promote
                // drawable.
                if (!promoteService.getPromoteConfig().appCoverUrl.isNullOrEmpty()) {
                    loadImage(promoteService.getPromoteConfig().appCoverUrl)
                } else {
                    setImageResource(R.drawable.ic_create_main_promote)
                }
            }
            // orEmpty makes a null title or brief show as empty text.
            binding.tvPromoteTitle.text = promoteService.getPromoteConfig().title.orEmpty()
            binding.tvPromoteBrief.text = promoteService.getPromoteConfig().brief.orEmpty()

            binding.clPromote.setOnClickListener {
                // The promote config is read again at click time and passed with modContext to
                // dispatchClick.
                promoteService.dispatchClick(
                    modContext, promoteService.getPromoteConfig()
                )
            }
        }

        binding.clPromote.visibility = if (promoteService.isPromoteAllowed()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun forwardPicTextCut() {
        graphicClipApi.forwardGraphicClip(this, false)
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun forwardOrderVideo() {
        messageApi.forwardSubscribeList(this)
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun forwardLiveCut() {
        liveCutApi.openLiveCutModule(this)
    }

    private fun setupBanners() {
        bannerList = configApi.getConfig().banner

        // Each BannerEntity is reduced to imageUrl and linkUrl; a null banner list gives null, so
        // setData is skipped and the carousel keeps its previous data.
        val list = configApi.getConfig().banner?.map {
            CreateBanner.Entity(
                imageUrl = it.imageUrl,
                linkUrl = it.linkUrl
            )
        }?.toList()
        if (list != null) {
            val banners: CreateBanner = binding.flBanner
            getComponent()
            banners.setData(list)
        }
        // Autoplay is started even when no new data was set.
        binding.flBanner.startAutoPlay(3000L)

        // An empty list is still passed to setData but the container is hidden; only a non-empty
        // list shows it.
        binding.flBannerContainer.visibility =
            if (!configApi.getConfig().banner.isNullOrEmpty()) {
                View.VISIBLE
            } else View.GONE
    }

}
