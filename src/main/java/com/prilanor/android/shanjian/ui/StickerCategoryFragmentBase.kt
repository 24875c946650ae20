/*
 * Shows sticker categories as pager pages, whose list fragments subclasses build, and lets the
 * user add a local image as a new sticker. Setup runs initView and then loadCategories(true). The
 * add button starts a coroutine that picks an image, compresses it unless it is gif or webp, and
 * uploads it. It then maps the remote URL to the local path and posts a StickerEvent to the
 * activity-scoped ItemViewModel, where other fragments of the same activity can observe it.
 */
package com.prilanor.android.shanjian.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragStickerCategoryBinding
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.helper.CompressImgHelper
import com.prilanor.android.common.helper.PickerHelper
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.module.entity.MStickerCategory
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.shanjian.helper.UrlMapRegistry
import com.prilanor.android.shanjian.uploadSuspendCompat
import com.prilanor.android.shanjian.viewmodle.ItemViewModel
import com.prilanor.android.view.common.ViewUtils
import app.image.BitmapUtils
import app.sticker.StickerEvent
import java.io.Serializable

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT
)
abstract class StickerCategoryFragmentBase : EmptyPresenterHost() {
    /**
     * Registering the delegate as the view provider when the fragment is built lets binding
     * resolve against this fragment's inflated layout.
     */
    protected val bindingDelegate = ViewBindingLazy(FragStickerCategoryBinding::class.java).also { setViewProvider(it) }
    val binding: FragStickerCategoryBinding by bindingDelegate
    protected val pagerAdapterDelegate = lazy { CategoryPagerAdapter(manager = theFragmentManager) }
    val pagerAdapter by pagerAdapterDelegate
    /**
     * Scoped to the activity, so the posted sticker event reaches whatever else in that activity
     * observes itemState.
     */
    private val viewModelDelegate = activityViewModels<ItemViewModel>()
    private val viewModel by viewModelDelegate

    /**
     * Created on first use without synchronization.
     */
    private val pickerHelperDelegate = lazy(LazyThreadSafetyMode.NONE) { PickerHelper(this) }
    private val pickerHelper by pickerHelperDelegate
    private val compressHelperDelegate = lazy(LazyThreadSafetyMode.NONE) { CompressImgHelper() }
    private val compressHelper: CompressImgHelper by compressHelperDelegate
    abstract fun getStickerGroup(): String
    abstract fun loadCategories(isInit: Boolean)

    abstract fun createListFragment(
        categoryId: String,
        index: Int
    ): StickerListFragmentBase

    open fun initView() {
        binding.viewPager.apply {
            adapter = pagerAdapter
            pageMargin = ViewUtils.dpToPx(2)
            // Keeps two pages on each side of the current one alive, so nearby category lists are
            // not rebuilt on every swipe.
            offscreenPageLimit = 2
        }.run {
            // The tab strip is attached only after the adapter is set on the pager.
            binding.tabStrip.attachViewPager(this)
        }
        binding.ivStickerCategoryImgAdd.setThrottleClickListener {
            launchComponent {
                val intentJudge = MediaScanner.MediaFilter {
                    // Picker filter: a 12 MiB gif is hidden from the album, while a 12 MiB jpeg
                    // stays because only gif and webp are size-checked.
                    this@StickerCategoryFragmentBase.filterLocalFile(10L * 1024 * 1024, it)
                }
                val media = pickerHelper.pickImageOrNull(initializer = {
                    it.albumState.scanConfig.filter = intentJudge
                }) ?: return@launchComponent
                logcat.d("贴纸上传前的本地图片 path : ${media.uri}")
                val imgReSize = 1280
                // This works out to 3 MiB, which is 3145728 bytes.
                val imgMaxSize = 2 * 1024 * 1024 + 1024 * 1024
                val format = BitmapUtils.detectFormat(media.uri)
                // Animated formats are uploaded as they are, others are compressed first
                val path = if (format == "gif" || format == "webp") {
                    media.uri
                } else {
                    // If compression yields null, the whole add action ends silently with no
                    // upload.
                    compressHelper.compressImageOrNull(media.uri, imgMaxSize.toLong(), imgReSize) ?: return@launchComponent
                }
                // At 90 or 270 degrees the stored size is swapped, so a 4000x3000 image with
                // orientation 90 uploads as 3000x4000.
                if (media.orientation % 180 == 0) {
                    uploadImage(path, media.width, media.height)
                } else {
                    uploadImage(path, media.height, media.width)
                }
            }
        }
    }
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        initView()
        // The pager and adapter are set up before subclasses load categories.
        loadCategories(true)
    }

    // Rejects gif/webp files larger than maxSize
    private fun filterLocalFile(maxSize: Long, it: MediaFile): Boolean {
        val format = BitmapUtils.detectFormat(it.uri)
        // Returns true to keep a file, and false only for an animated format over maxSize.
        return !((format == "gif" || format == "webp") && it.size > maxSize)
    }
    private suspend fun uploadImage(
        path: String?,
        width: Int,
        height: Int
    ) {
        // A null path returns before the loading indicator appears, so no hide is needed.
        if (path == null)
            return
        showForceLoading("正在上传资源")
        try {
        val stickerGroup = getStickerGroup()
        // An empty group is sent as "common". A null response throws at !!, and the finally block
        // still hides the loading indicator.
        val resp: SuccessEntity = uploadSuspendCompat(
            this,
            path,
            "image",
            "sticker",
            stickerGroup.ifEmpty { "common" },
            false
        )!!
        logcat.d("贴纸图片上传完成，保存图片的对应关系，上传完成的网络图：${resp.url} \n 本地图片：${path}")
        // Records which local file produced the uploaded URL.
        UrlMapRegistry.INSTANCE.register(resp.url, path)
        val sticker = MStickerInfo(
            StickType.IMG_LOCAL,
            "",
            "",
            resp.key,
            resp.url,
            resp.key,
            resp.url,
            width,
            height
        )
        // Posting to itemState hands the new sticker to observers of the shared view model.
        viewModel.itemState.value = StickerEvent(sticker, null)
        } finally {
            // Loading is hidden whether the upload succeeds or throws.
            hideLoading()
        }
    }

    inner class CategoryPagerAdapter(manager: FragmentManager) :
        KeyedFragmentPagerAdapter(manager) {
        override fun createFragment(position: Int, item: Serializable): Fragment {
            // Each pager item must be an MStickerCategory, or the cast throws ClassCastException.
            return createListFragment(
                categoryId = (item as MStickerCategory).id,
                index = position
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
