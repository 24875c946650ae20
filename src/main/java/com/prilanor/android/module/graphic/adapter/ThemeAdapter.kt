/*
 * Shows a single-choice grid of theme covers and, when a theme is tapped, loads its details and
 * downloads the fonts it needs, then publishes the theme to the view model. The image loader and
 * the theme observer are set up in onAttachedToRecyclerView, so attaching must happen before any
 * binding. A click first checks themeCache. On a miss, a coroutine fetches the detail, matches its
 * font names against the cloud font list and downloads the missing fonts one after another. It
 * checks the item only if that theme is still the latest one tapped.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.entity.toByteArray
import com.prilanor.android.module.entity.toObject
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemThemeListBinding
import com.prilanor.android.module.graphic.viewmodel.ThemeViewModel
import com.prilanor.android.view.recycler.CheckMode
import common.ext.util.AppUtils
import lib.shared.base.app.adapter.CheckableRecyclerAdapter
import lib.shared.base.app.coroutine.CoroutineLauncher
import lib.shared.base.app.service.ComponentServiceLazy
import lib.shared.base.feature.theme.adapter.FontDownloadCallback
import lib.shared.base.feature.theme.adapter.ThemeInfoObserver
import lib.shared.base.feature.theme.data.ThemeRepository
import lib.shared.base.image.ImageLoader2
import lib.shared.base.view.recycler.RvHolderBase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

class ThemeAdapter(
    component: ViewComponent,
    private val viewModel: ThemeViewModel
) : CheckableRecyclerAdapter<MThemeInfo, ThemeAdapter.ViewHolder>(component) {

    /**
     * Assigned only in onAttachedToRecyclerView, so binding a holder before the adapter is
     * attached would throw.
     */
    private lateinit var imageLoader: ImageLoader2

    init {
        setCheckMode(CheckMode.Single)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader2(component, recyclerView)
        AppUtils.observe(viewModel.themeInfos, component, ThemeInfoObserver(this))
    }

    /**
     * Returns true for every item, whatever the base call did with it.
     */
    override fun onItemChecked(data: MThemeInfo?, pos: Int, preset: Boolean): Boolean {
        super.onItemChecked(data, pos, preset)
        return true
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_theme_list
    }

    override fun onCreateHolder(view: View, viewType: Int): RvHolderBase {
        return ViewHolder(view, component)
    }

    private inner class LocalException : Exception()

    override fun onItemClick(holder: RvHolderBase, data: MThemeInfo, pos: Int) {
        holder as ViewHolder
        viewModel.messageLiveData.value = data.themeId()
        val themeId = data.id ?: ""

        /**
         * Cache hit: the item is published and checked at once, with no network call or spinner.
         */
        if (themeCache[themeId] != null) {
            postDeepCopy(themeCache[themeId]!!)
            setChecked(pos, true, false)
            return
        }

        // 下载字体
        CoroutineLauncher.launch(component) {
            holder.showLoading(true)
            val url = lazyThemeService.value.queryOfficialThemeDetail(themeId)
            themeCache[themeId] = url
            val fontNames = ArrayList<String>()
            AppUtils.fontDescs(url).forEach {
                // Descriptions without a fontName are skipped.
                fontNames.add(it.fontName ?: return@forEach)
            }
            val infos = fontApi.fetchCloudList(component.getAppContext())
            val temp = ArrayList<TypefaceInfo>()
            // Keeps only cloud fonts named by the theme. For example, theme fonts A and B against
            // cloud fonts A, C and D leave just A.
            infos.forEach {
                if (fontNames.contains(it.fontName))
                    temp.add(it)
            }

            // Only fonts with no local TTF are downloaded. Each suspends until
            // FontDownloadCallback resumes the continuation, so downloads run in sequence.
            temp.filter { it.fontLocalTTF.isEmpty() }.forEach {
                suspendCancellableCoroutine<TypefaceInfo> { continuation ->
                    continuation.invokeOnCancellation {
                        continuation.cancel()
                    }
                    fontApi.downloadFont(
                        component.getAppContext(),
                        it,
                        FontDownloadCallback(continuation, it, this@ThemeAdapter),
                        null
                    )
                }
            }
            // Publishes every matched font, including those already on the device.
            viewModel.typefaces.value = temp

            holder.showLoading(false)

            if (viewModel.messageLiveData.value == url.themeId()) {
                checkItem(pos)
                postDeepCopy(url)
            }
        }.invokeOnCompletion {
            // Cancellation is excluded, so leaving the screen shows no toast. Any other failure
            // hides the spinner and reports the error.
            if (it != null && it !is CancellationException) {
                holder.showLoading(false)
                component.showToast("应用主题失败，请稍后重试")
                it.printStackTrace()
            }
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase(itemView, component) {
        private val binding = ItemThemeListBinding.bind(itemView)

        override fun onBindData(itemData: Any?, pos: Int) {
            itemData as MThemeInfo
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Vertical themes get 70×125 dp; the others get 125×75 dp.
                width = AppUtils.dp2px(if (itemData.isVertical) 70 else 125)
                height = AppUtils.dp2px(if (itemData.isVertical) 125 else 75)
            }

            // The border marks the single checked item.
            binding.viewBorder.isVisible = isChecked(pos)
            val request = imageLoader.load(binding.ivCover, itemData.coverUrl, R.mipmap.ic_video_cover_empty)
            request.options.scaleType = ImageView.ScaleType.CENTER_CROP
            request.roundCorners(AppUtils.dp2px(5))
            request.show()
        }

        fun showLoading(show: Boolean) {
            binding.loadingBg.isVisible = show
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Maps a theme id to its fetched detail. It is filled once the detail arrives, before the
     * fonts are downloaded.
     */
    val themeCache = mutableMapOf<String, MThemeInfo>()

    @AutoWired
    var fontApi: FontAPI = FontService

    /**
     * The repository is resolved on first use inside the click coroutine.
     */
    private val lazyThemeService: Lazy<ThemeRepository> =
        ComponentServiceLazy(ThemeRepository::class.java, component)

    /**
     * Round-trips the theme through toByteArray and toObject, so observers receive an object
     * rebuilt from bytes rather than the cached instance. postValue allows calling this from the
     * coroutine.
     */
    fun postDeepCopy(data: MThemeInfo) {
        val themeInfos = viewModel.themeInfos
        themeInfos.postValue(data.toByteArray().toObject())
    }
}
