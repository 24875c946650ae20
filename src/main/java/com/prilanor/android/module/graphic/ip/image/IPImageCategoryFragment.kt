/*
 * Shows the IP image categories of one type as tabs over a ViewPager2, with each page an
 * IPImageListFragment for one category. The category list comes from the activity-scoped
 * IPImageViewModel, and every non-empty emission builds a new pager adapter and re-binds the tab
 * layout. A second collector reacts to addIPImageEvent for this fragment's type: it moves to the
 * user's own tab and then re-emits the added item as a SelectEvent through the view model. Both
 * collectors run in viewLifecycleOwner's scope, so they stop when the view is destroyed.
 */
package com.prilanor.android.module.graphic.ip.image

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.component.awaitMainIdle
import com.prilanor.android.module.graphic.databinding.FragmentIpImageCategoryBinding
import com.prilanor.android.module.graphic.ip.entity.IPImageCategory
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.yield

class IPImageCategoryFragment : EmptyPresenterHost() {
    private val binding by ViewBindingLazy(FragmentIpImageCategoryBinding::class.java).also { setViewProvider(it) }

    private val viewModel by activityViewModels<IPImageViewModel>()

    companion object {
        @JvmStatic
        fun newInstance(idType: String): IPImageCategoryFragment = if (idType == "figure2d" || idType == "image") {
            IPImageCategoryFragment().apply { putArgument("id", idType) }
        } else {
            throw IllegalArgumentException("IP形象类型不支持type = $idType")
        }
    }

    /**
     * Stays null until the first non-empty category list arrives. Until then, add events skip the
     * tab switch and still emit the select event.
     */
    private var categoryAdapter: CategoryPagerAdapter? = null

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    class CategoryPagerAdapter(
        fragment: Fragment,
        val categories: List<IPImageCategory>
    ) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return IPImageListFragment().apply { putArgument("entity", categories[position]) }
        }

        override fun getItemCount(): Int = categories.size

        // A category with a null name gets a blank tab title.
        fun getPageTitle(position: Int): String = categories[position].name ?: ""

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                itemAnimator = null
            }
        }
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        // Empty lists are dropped, so an empty result keeps the current pages instead of clearing
        // them.
        viewModel.getIPImageCategory(getArgument<String?>("id") ?: "").filter {
            it.isNotEmpty()
        }.onEach {
            awaitMainIdle(500L)
            // Each emission replaces the adapter, and with it the child list fragments of the
            // earlier one.
            categoryAdapter = CategoryPagerAdapter(this, it)
            binding.viewPager.adapter = categoryAdapter
            binding.tabLayout.attachViewPager2(binding.viewPager, categoryAdapter!!::getPageTitle)
            // Start on the first category that is not the user's own
            val defaultIndex = it.indexOfFirst { c -> !c.isMine }.coerceAtLeast(0)
            // For example, categories [mine, hot, new] give index 1. If every category is mine,
            // indexOfFirst returns -1, which is coerced to 0.
            binding.tabLayout.scrollToPosition(defaultIndex, false)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.addIPImageEvent.filter {
            // Matching on the "id" argument keeps the "figure2d" and "image" fragments from both
            // reacting to the same event.
            it.type == getArgument<String>("id") ?: ""
        }.onEach {
            // Switch to the user's own category before selecting the added IP
            categoryAdapter?.let { adapter ->
                val categoryTabIndex = adapter.categories.indexOfFirst { c ->
                    c.isMine
                }
                if (categoryTabIndex >= 0) {
                    binding.tabLayout.scrollToPosition(categoryTabIndex, false)
                }
            }

            // Lets other coroutines on the same dispatcher run after the tab switch, before the
            // select event goes out.
            yield()
            viewModel.mutableEvents.tryEmit(SelectEvent(it, SelectWay.ADD))
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
