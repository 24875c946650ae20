/*
 * Hosts a screen with a document list and a video list in two fragment containers. The lists are
 * switched by the tab labels, by the launch argument and by events from an app-wide view model. It
 * also keeps the VIP icon in step with the account user and shows a promotion image when allowed.
 * It initialises the word segmenter once and may show tutorial steps. New documents go through
 * createDocument, which checks space rights before opening the editor.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.app.extension.applicationViewModelLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.hideViews
import com.prilanor.android.common.extension.loadImage
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import androidx.lifecycle.Observer
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ActGraphicClipBinding
import com.prilanor.android.module.graphic.other.GraphicRightsChecker
import com.prilanor.android.module.graphic.repository.SegmentCutter
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.module.graphic.viewmodel.ListEventViewModel
import com.prilanor.android.module.api.forwardVipCenterDefaults
import com.prilanor.android.module.pay.api.PayService
import com.prilanor.android.shanjian.Promote
import jackmego.com.jieba_android.JiebaSegmenter
import app.callback.ViewComponentKits
import annotation.ClickGuard
import app.dialog2.TutorialStep
import app.util.DeviceUtils

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class GraphicClipActivity : LocalActivityBase() {

    /**
     * Read from the "type" launch argument. When true the screen opens on the video list,
     * otherwise on the document list, through the updateTabs call in onViewCreated.
     */
    @ArgumentKey("type")
    private var showVideoList: Boolean = false

    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = AccountService

    @AutoWired
    @Transient
    @JvmField
    var payApi: PayAPI = PayService

    private val rightsChecker = GraphicRightsChecker(this)
    private val bindingLazy = ViewBindingLazy(ActGraphicClipBinding::class.java).also { setViewProvider(it) }
    private val documentViewModel: DocumentViewModel by viewModels()
    /**
     * Obtained at application scope, so code elsewhere in the app can emit showVideoEvents while
     * this screen is alive. Each emission forces the video tab whatever its value, and collection
     * runs on lifecycleScope, so it ends when the activity is destroyed.
     */
    private val listEventViewModel: ListEventViewModel by applicationViewModelLazy(ListEventViewModel::class)

    private val binding: ActGraphicClipBinding by bindingLazy

    override fun onPreLoad(savedInstanceState: Bundle?) {
        super.onPreLoad(savedInstanceState)
        mergeFlags(16)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listEventViewModel.showVideoEvents
            .onEach { updateTabs(true) }
            .launchIn(lifecycleScope)

        accountApi.updateEvent.observe(this, Observer<Muser> { updateVipIcon(it) })

        // 调整头部布局上边距
        binding.layTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = DeviceUtils.getStatusBarHeight(appContext)
        }

        binding.ivClose.setOnClickListener { onBackPressed() }

        binding.ivVip.setOnClickListener {
            payApi.forwardVipCenterDefaults(this, isShowUpgradeGood = false)
        }

        binding.tvDocument.setOnClickListener { updateTabs(false) }
        binding.tvVideo.setOnClickListener { updateTabs(true) }
        binding.layCreateDocument.setOnClickListener { createDocument() }

        hideViews(binding.layCreateDocument)

        updateVipIcon(accountApi.user)

        updateTabs(showVideoList)

        val promote = Promote.VideoMainPagePromote
        if (promote.isPromoteAllowed()) {
            // The promotion image is loaded and made visible only when the promote is allowed and
            // its cover URL is non-null and non-empty. Otherwise ivPromote keeps the visibility
            // set by its layout.
            promote.getPromoteConfig().appCoverUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                binding.ivPromote.loadImage(url).start()
                binding.ivPromote.visibility = View.VISIBLE
                promote.bindClick(binding.ivPromote, this)
            }
        }

        // 首次进入时初始化分词器
        if (!SegmentCutter.initialized) {
            // The flag lives on SegmentCutter, not on this activity, so reopening the screen does
            // not initialise the segmenter again. It is set before init runs.
            SegmentCutter.initialized = true
            JiebaSegmenter.init(applicationContext)
        }

        // 展示引导页
        TutorialStep.VideoClickStep.tryShow(this)
    }

    /**
     * Shows exactly one of the two fragment containers, gives the selected tab label the normal
     * colour and gives the other the light colour. For example, showVideo = true makes fcVideo
     * visible, hides fcDocument and darkens tvVideo.
     */
    private fun updateTabs(showVideo: Boolean) {
        binding.fcDocument.isVisible = !showVideo
        binding.fcVideo.isVisible = showVideo
        if (showVideo) {
            binding.tvVideo.setTextColor(getAppColor(R.color.font_black_normal))
            binding.tvDocument.setTextColor(getAppColor(R.color.font_black_light))
        } else {
            binding.tvDocument.setTextColor(getAppColor(R.color.font_black_normal))
            binding.tvVideo.setTextColor(getAppColor(R.color.font_black_light))
        }
    }

    /**
     * Branch order matters: isClipCommonVip is checked first, so a user for whom both checks hold
     * gets the common VIP icon. A user matching neither check sees the expired icon.
     */
    private fun updateVipIcon(user: Muser) {
        binding.ivVip.setImageResource(when {
            user.isClipCommonVip() -> R.drawable.ic_graphic_vip
            user.isClipSuperVip() -> R.drawable.ic_graphic_svip
            else -> R.drawable.ic_graphic_vip_expired
        })
    }

    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    private fun createDocument() {
        if (TutorialStep.CreateDocumentClickStep.tryShow(this)) return
        launchComponent {
            if (rightsChecker.checkSpace()) {
                GraphicEditActivity.start(this@GraphicClipActivity, "")
            }
        }
    }

    /**
     * Resolved through ViewComponentKits; the status bar height lookups in both screens use this
     * context.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
