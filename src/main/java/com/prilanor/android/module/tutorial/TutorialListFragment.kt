/*
 * Shows the tutorials of one module as a two-column paged grid that is built in code, with no
 * layout file. bindView creates the RecyclerView and keeps its paging adapter in pagingAdapter.
 * onLazyLoad then hands the module argument to the view model and sends its paging flow into that
 * adapter, so bindView must run before onLazyLoad. Tapping a cell opens that tutorial's detail
 * screen.
 */
package com.prilanor.android.module.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import bindingadapter.BindingPagingAdapter
import app.recycler.decoration.DecorationUtils
import app.recycler.decoration.ItemDividerDecoration
import annotation.ClickGuard
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.glideManager
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.module.tutorial.databinding.ItemTutorialBinding
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import kotlinx.coroutines.flow.launchIn
import app.base2.EmptyPresenterHost

class TutorialListFragment : EmptyPresenterHost() {

    /**
     * Filled from the navigation argument named "type"; if it stays null, onLazyLoad returns early
     * and no page is ever requested.
     */
    @AppNavigator.ArgumentKey("type")
    private var module: String? = null

    private var pagingAdapter: RecyclerListAdapter<TutorialEntity, *>? = null

    private val viewModel by viewModels<TutorialListViewModel>()

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dp16 = DensityUtils.dpToPx(16)
        return RecyclerView(theActivity).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            // Only the horizontal padding becomes 16dp; the current top and bottom padding are
            // kept.
            setPadding(dp16, paddingTop, dp16, paddingBottom)
            layoutManager = GridLayoutManagerCompat(context, 2, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            DecorationUtils.replaceDecoration(
                this,
                ItemDividerDecoration.Builder(context).apply {
                    width = DensityUtils.dpToPx(9)
                    height = DensityUtils.dpToPx(14)
                    skipLast = true
                }.build()
            )
            // Rows are matched across updates by id alone.
            val adapter = BindingPagingAdapter(ItemTutorialBinding::inflate) { oldItem: TutorialEntity, newItem: TutorialEntity ->
                oldItem.id == newItem.id
            }.apply {
                onBind = { b, item, payloads ->
                    b as ItemTutorialBinding
                    item as TutorialEntity
                    glideManager.buildRequest(
                        b.ivCover,
                        item.coverUrl,
                        R.color.gray_eaeaea,
                        R.color.gray_eaeaea
                    ).start()
                    b.tvName.text = item.name ?: ""
                }
                injectComponent(this@TutorialListFragment.component)
            }.also {
                pagingAdapter = it
            }
            // No interval is set here; repeated taps are left to the ClickGuard annotation on
            // forwardTutorialDetail.
            adapter.doOnItemClick(intervalMs = 0L) { _, item ->
                forwardTutorialDetail(item)
            }
            // The RecyclerView gets a wrapping adapter, while pagingAdapter keeps the inner one
            // that onLazyLoad fills with pages.
            this.adapter = DefaultPagingConcatScope().complete(adapter)
        }
    }


    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardTutorialDetail(entity: TutorialEntity) {
        TutorialNavigator.openDetail(component, entity)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        if (module == null) return
        viewModel.module = module!!
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again only if onLazyLoad runs again.
        viewModel.pagingFlow.collectBy(pagingAdapter!!.toPagingCollector())
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
