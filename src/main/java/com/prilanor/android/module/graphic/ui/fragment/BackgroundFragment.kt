/*
 * Runs the bottom panel for picking a scene background. Background categories show as tabs over a
 * ViewPager, and images can also be picked and uploaded from the device. The current background id
 * or colour is tracked from scene and template changes and read lazily by each category page
 * through provider lambdas. Uploaded images go out as a ThemeViewModel background event, and the
 * collector started in onSetupView forwards every image event to doOnCallBack.
 * messageApi.isSettingStyle() decides whether the panel shows prev/next paging buttons or a single
 * confirm button.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.sticker.BackgroundSpec
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.common.picker.CropParams
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.helper.CompressImgHelper
import com.prilanor.android.common.helper.PickerHelper
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.entity.MBackgroundCategory
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.getAspectRatioText
import com.prilanor.android.module.ext.getBackgroundColor
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.databinding.FragBackgroundBinding
import com.prilanor.android.module.graphic.ui.activity.SubscribeStyleActivity
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import app.image.BitmapUtils
import app.callback.ViewComponentKits
import com.prilanor.android.media.content.MediaScanner
import app.base2.EmptyPresenterHost
import app.api.ServiceLazy
import java.io.Serializable

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT
)
class BackgroundFragment : EmptyPresenterHost() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Builds one BackgroundListFragment per category item, passing the category id and tab
     * position as arguments.
     */
    private inner class BackgroundCategoryAdapter(
        fragmentManager: FragmentManager,
    ) : KeyedFragmentPagerAdapter(fragmentManager) {

        override fun createFragment(position: Int, item: Serializable): BackgroundListFragment {
            val id = (item as MBackgroundCategory).id
            return BackgroundListFragment().apply {
                putArgument("id", id)
                putArgument("position", position)
                // The providers are lambdas, so a page reads the outer fragment's current
                // backgroundId and backgroundColor each time it calls them, not the values held
                // when the page was created.
                selectedIdProvider = { backgroundId }
                selectedColorProvider = { backgroundColor }
            }
        }
    }

    @AutoWired
    @Transient
    var messageApi: MessageAPI = MessageService
    private val themeViewModel by activityViewModels<ThemeViewModel>()
    private val documentViewModel by activityViewModels<DocumentViewModel>()
    private val backgroundApi by ServiceLazy(ClipApi::class.java, this)
    private val extraViewModel by activityViewModels<BottomViewModel>()
    private val binding = ViewBindingLazy(FragBackgroundBinding::class.java).also { setViewProvider(it) }
    /**
     * Called with true when confirm is tapped in a host other than SubscribeStyleActivity.
     */
    var onStateChanged: ((Boolean) -> Unit)? = null

    /** The host's background pick: an image picked on a page or uploaded here (colours go on [ThemeViewModel] only). */
    var doOnCallBack: ((background: MBackgroundImg) -> Unit)? = null
    /**
     * At most one of backgroundId and backgroundColor is non-null after applyBackground runs,
     * because it sets one and clears the other.
     */
    private var backgroundId: String? = null
    private var backgroundColor: Int? = null
    /**
     * Created on first access in onSetupView, on the component's fragment manager.
     */
    private val adapter by lazy {
        BackgroundCategoryAdapter(component.theFragmentManager)
    }
    // (its getter would clash with getPickerHelper() below)
    @get:JvmName("lazyPickerHelper")
    private val pickerHelper by lazy(LazyThreadSafetyMode.NONE) {
        PickerHelper(component)
    }
    private val compressHelper by lazy(LazyThreadSafetyMode.NONE) {
        CompressImgHelper()
    }

    /**
     * A missing theme or missing ratio text counts as "9and16", giving a 720x1280 portrait canvas;
     * any other ratio text, for example "16and9", gives 1280x720.
     */
    private fun getCanvasSize(fragment: BackgroundFragment): Size2D {
        val ratio = fragment.documentViewModel.getThemeInfo()?.getAspectRatioText() ?: "9and16"
        return if(ratio == "9and16"){
            Size2D(720,1280)
        }else{
            Size2D(1280, 720)
        }
    }

    private fun getPickerHelper(): PickerHelper {
        return pickerHelper
    }

    private fun applyBackground(info: MThemeInfo) {
        // 未设置背景图时，使用纯色作为背景
        if (info.backgroundId.isNullOrEmpty()) {
            backgroundId = null
            backgroundColor = info.getBackgroundColor()
        } else {
            backgroundId = info.backgroundId
            backgroundColor = null
        }
    }


    override fun onSetupView(root: View, savedInstanceState: Bundle?) {
        super.onSetupView(root, savedInstanceState)
        val theBinding = binding.value
        theBinding.viewPager.setAdapter(adapter)
        theBinding.tabStrip.attachViewPager(theBinding.viewPager)

        // In style-setting mode the user pages through categories with prev/next; otherwise only
        // the confirm button is shown.
        val isTheme = messageApi.isSettingStyle()
        theBinding.btnPrev.setVisibility(if (isTheme) View.VISIBLE else View.GONE)
        theBinding.btnNext.setVisibility(if (isTheme) View.VISIBLE else View.GONE)
        theBinding.ivConfirm.setVisibility(if (isTheme) View.GONE else View.VISIBLE)

        theBinding.btnPrev.setThrottleClickListener {
            // The bounds check keeps paging inside 0..count-1, so taps at either end or while the
            // pager is disabled do nothing.
            if (theBinding.viewPager.isEnabled && theBinding.viewPager.currentItem > DEFAULT_POSITION) {
                theBinding.viewPager.setCurrentItem(theBinding.viewPager.currentItem - 1)
            }
        }
        theBinding.btnNext.setThrottleClickListener {
            if (theBinding.viewPager.isEnabled && theBinding.viewPager.currentItem < adapter.getCount() - 1) {
                theBinding.viewPager.setCurrentItem(theBinding.viewPager.currentItem + 1)
            }
        }
        theBinding.ivConfirm.setThrottleClickListener {
            // In SubscribeStyleActivity the confirm button generates the video; another host (the
            // graphic editor) closes the panel.
            val activity = requireActivity() as? SubscribeStyleActivity ?: run {
                onStateChanged?.invoke(true)
                return@setThrottleClickListener
            }
            // The video is generated in a coroutine tied to this component.
            launchComponent {
                activity.generateVideoThenFinish()
            }
        }
        theBinding.ivAddImg.setThrottleClickListener {
            launchComponent {
                selectedImage()
            }
        }

        documentViewModel.currentScene.observeWithLifecycle(component) { doc ->
            // 场景切换
            if (doc != null && !doc.id.isNullOrEmpty()) {
                doc.themeInfo?.let(::applyBackground)
            }
        }
        themeViewModel.themeInfoChannel.observeWithLifecycle(component) { info ->
            // 模板切换
            applyBackground(info)
        }
        // An image picked on a page (or uploaded here) reaches the host.
        launchComponent {
            // Only image backgrounds are forwarded; other BackgroundSpec kinds reach the host
            // through ThemeViewModel alone.
            themeViewModel.backgroundEventFlow.collect { (it as? BackgroundSpec.ImageBackground)?.let { spec -> doOnCallBack?.invoke(spec.image) } }
        }
        // With no current scene yet, the document's own theme seeds the initial selection.
        if (documentViewModel.currentScene.value == null) {
            documentViewModel.documentLiveData.value?.themeInfo?.let(::applyBackground)
        }


        // The first tab is a local solid-colour category with an empty id; fetched categories are
        // appended after it.
        val categories = mutableListOf<MBackgroundCategory>(MBackgroundCategory("", "纯色"))
        // invokeOnCompletion runs whether the request succeeds or fails, so a failed or null
        // response still adds the solid-colour tab on its own.
        launchComponent(block = {
            backgroundApi.getBackgroundCategory()!!.data.run(categories::addAll)
        }).invokeOnCompletion {
            adapter.addItems(categories.map {
                KeyValuePair<CharSequence, Serializable>(it.name, it)
            })
        }
    }

    /**
     * Each step returns null on cancel or failure, and any null ends the method silently without
     * uploading or showing a loader.
     */
    private suspend fun selectedImage() {
        // 10 MiB (10,485,760 bytes) is both the size cap on GIFs shown in the picker and the
        // target for compression.
        val maxSizeInBytes = (10L * 1024L * 1024L)
        val maxSide = 4000
        // The album filter hides WebP files and any GIF above the size cap; every other format is
        // listed.
        val next = getPickerHelper().pickImageOrNull(initializer = {
            it.albumState.scanConfig.filter = MediaScanner.MediaFilter { file ->
                when (BitmapUtils.detectFormat(file.uri)) {
                    "gif" -> file.size <= maxSizeInBytes
                    "webp" -> false
                    else -> true
                }
            }
        }) ?: return
        // A GIF is uploaded as picked. Other images are copied, cropped to the canvas size as PNG,
        // then compressed to the size cap with the longest side at most 4000 px.
        val uri = if (BitmapUtils.detectFormat(next.uri) == "gif") next.uri else getPickerHelper().run{
            getPickerHelper().copyImageOrNull(next.uri)?.let {
                getPickerHelper().cropImageOrNull(CropParams(
                    it,
                    width = getCanvasSize(this@BackgroundFragment).width,
                    height = getCanvasSize(this@BackgroundFragment).height,
                    format = Bitmap.CompressFormat.PNG
                ))?.let { crop ->
                    compressHelper.compressImageOrNull(crop, maxSizeInBytes, maxSide)
                }
            } ?: return
        }

        // The loader appears only after local processing, so it covers the upload and event
        // dispatch.
        showForceLoading("正在上传资源")

        // finally hides the loader even when the upload throws; the exception still propagates to
        // the caller's coroutine.
        try {
            val result = uploadSuspendPlain(
                component, uri, "image", "background"
            )
            // The event reaches backgroundEventFlow, whose collector above passes the uploaded
            // image to doOnCallBack.
            themeViewModel.sendBackgroundEvent(
                BackgroundSpec.ImageBackground(
                    "local", MBackgroundImg(backgroundUrl = result.url, backgroundKey = result.key)
                )
            )
        } finally {
            hideLoading()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
