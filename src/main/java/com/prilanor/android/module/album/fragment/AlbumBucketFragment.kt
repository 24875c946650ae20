/*
 * Shows the device's media folders as a list of buckets, each with a cover image, a name and a
 * file count, and lets the user pick one. The activity-scoped AlbumViewModel is the shared state:
 * its mediaFolders map feeds the list, and a tap writes the chosen bucket name into scanTag for
 * other observers. BucketAdapter rebuilds its rows on every mediaFolders emission.
 * BucketViewHolder binds each row with colours chosen by the album style's dark-theme flag.
 */
package com.prilanor.android.module.album.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.base2.EmptyPresenterHost
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.databinding.ModuleAlbumFragmentAlbumBucketBinding
import com.prilanor.android.module.album.databinding.ModuleAlbumItemAlbumBucketBinding
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.view.common.ViewUtils
import app.image2.GlideRequestFactory
import app.drag.recycler.DividerDecoration

class AlbumBucketFragment : EmptyPresenterHost() {
    /**
     * Row model: the cover path, the bucket name (the map key) and the number of files in that
     * bucket.
     */
    class BucketItem(
        val iconPath: String,
        val name: String,
        val count: Int
    )

    /**
     * The delegate is handed to setViewProvider as it is created, so the host inflates this
     * binding as the fragment's view.
     */
    private val binding: ModuleAlbumFragmentAlbumBucketBinding by ViewBindingLazy(
        ModuleAlbumFragmentAlbumBucketBinding::class.java
    ).also { setViewProvider(it) }

    /**
     * Scoped to the activity, so the bucket list and scanTag are shared with other fragments of
     * the same activity.
     */
    val viewModel: AlbumViewModel by activityViewModels()
    /**
     * Created on first use without synchronization, so it must only be touched from the thread
     * that runs these view callbacks.
     */
    private val bucketAdapter: BucketAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BucketAdapter()
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        // Each emission is a full snapshot, so the adapter is emptied first; without clearAll
        // every update would append duplicate rows.
        viewModel.albumState.mediaFolders.observe(this) { list ->
            if (bucketAdapter.itemCount > 0) bucketAdapter.clearAll()
            // Each bucket uses its first file's uri as the cover. ArrayMap iteration order decides
            // the row order.
            for ((key, value1) in list) bucketAdapter.addItem(BucketItem(value1[0].uri, key, value1.size))
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.root.setAdapter(bucketAdapter)
        val verticalWrapper = binding.root
        // The divider colour depends on the theme and must be set before the divider below is
        // built from it.
        verticalWrapper.verticalColor = if (viewModel.albumStyle.isDarkTheme) {
            getAppColor(R.color.app_white_15)
        } else {
            -0x191718
        }
        // The old decoration is removed before a new one is added; otherwise both would draw and
        // the dividers would double.
        verticalWrapper.removeItemDecoration(verticalWrapper.verticalDecoration)
        val divider = DividerDecoration(
            verticalWrapper.context,
            DividerItemDecoration.VERTICAL,
            verticalWrapper.verticalSpacing,
            verticalWrapper.verticalColor
        )
        // Stored back on the list so the next call to onSetupView can find and remove it.
        verticalWrapper.verticalDecoration = divider
        verticalWrapper.addItemDecoration(divider)
        // Horizontal dividers reuse the vertical colour just chosen.
        verticalWrapper.horizontalColor = binding.root.verticalColor
        verticalWrapper.refreshItemDecoration()
        binding.root.setBackgroundColor(if (viewModel.albumStyle.isDarkTheme) -0xf2f2f3 else -0x1)
    }

    /**
     * Inner, so rows can reach the fragment's viewModel; the fragment is passed as the adapter's
     * component.
     */
    inner class BucketAdapter : ComponentAdapter<BucketItem, BucketAdapter.BucketViewHolder>(this@AlbumBucketFragment) {
        /**
         * Image requests are tied to the adapter as their owner.
         */
        val requestManager = GlideRequestFactory.fromOwner(this)

        override fun createViewHolder(itemView: View, viewType: Int): BucketViewHolder {
            return BucketViewHolder(itemView)
        }

        /**
         * The comparison keeps repeated taps on the current bucket from writing scanTag again.
         */
        override fun onItemClick(holder: BucketViewHolder, data: BucketItem, position: Int) {
            val bucketItem = data
            // select this bucket unless it is already the selected one
            if (viewModel.albumState.scanTag.value != bucketItem.name) {
                viewModel.albumState.scanTag.value = bucketItem.name
            }
        }

        override fun getLayoutRes(viewType: Int): Int = R.layout.module_album_item_album_bucket

        /**
         * Inner to the adapter, so it shares requestManager and the outer fragment's viewModel.
         */
        inner class BucketViewHolder(
            itemView: View
        ) : ComponentItemViewHolder<BucketItem>(itemView, component) {
            /**
             * Binds the already inflated row view; it does not inflate a new one.
             */
            val binding = ModuleAlbumItemAlbumBucketBinding.bind(itemView)

            override fun onBind(item: BucketItem, position: Int) {
                val bucketItem = item
                // The corner radius is given in dp and converted to pixels for the current screen.
                requestManager.loadViewWithUrl(binding.ivIcon, bucketItem.iconPath)
                    .roundCorners(ViewUtils.dpToPx(appContext, 2f)).runPendingAction()
                // The bucket keyed "MediaScanner.allInOne" shows a fixed label instead of its key;
                // every other bucket shows its name as is.
                binding.tvName.text = if (bucketItem.name == "MediaScanner.allInOne") {
                    "相机胶卷"
                } else {
                    bucketItem.name
                }
                binding.tvCount.text = bucketItem.count.toString()
                binding.tvName.setTextColor(
                    if (viewModel.albumStyle.isDarkTheme) {
                        -1
                    } else {
                        // In the light theme the name uses the app's normal font colour resource.
                        ContextCompat.getColor(appContext, R.color.app_font_normal_color)
                    }
                )
                binding.tvCount.setTextColor(
                    if (viewModel.albumStyle.isDarkTheme) {
                        // The count's dark-theme colour comes from a resource, while its
                        // light-theme colour is a literal ARGB value.
                        this@AlbumBucketFragment.getAppColor(R.color.app_white_60)
                    } else {
                        -0x5a5958
                    }
                )
            }
        }
    }
}
