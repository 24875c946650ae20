/*
 * Base fragment for a paged category screen. On setup it wires a view pager, tab strip and
 * loading-state view, then loads the tab list in order: a fixed "mine" tab, an optional
 * recommendation tab, then the categories a subclass returns from loadCategories. The shared pager
 * adapter turns each stored MCategory into a page through the subclass's createPageFragment. A
 * failed load shows a network state whose retry runs the whole load again.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.prilanor.android.annotation.DoNotStrip
import app.api.ServiceLazy
import app.base2.EmptyPresenterHost
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragThemeCategoryBinding
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.shanjian.repository.ThemeApi
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import app.callback.ViewComponentKits
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

abstract class ThemeCategoryFragmentBase : EmptyPresenterHost() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel by activityViewModels<ThemeViewModel>()
    val repository by ServiceLazy(ThemeApi::class.java, this)

    /**
     * Read from arguments with "9and16" as the default; loadData compares it with "9and16" and
     * "16and9" to decide on the recommendation tab.
     */
    val type: String
        get() = getArgument("type", "9and16")

    /**
     * An empty value skips the subscribe-style config request entirely.
     */
    val subscribeStyleId: String
        get() = getArgument("subscribeStyleId", "")


    /**
     * The lazy binding is registered as the fragment's view provider as soon as it is created.
     */
    private val binding by ViewBindingLazy(FragThemeCategoryBinding::class.java).also { setViewProvider(it) }
    /**
     * Created on first access in onSetupView and reused by loadData, which appends the tab items
     * to this same instance.
     */
    val pagerAdapterLazy = lazy { CategoryPagerAdapter(theFragmentManager) }

    /**
     * 加载分类的方法
     */
    abstract suspend fun loadCategories(): ListResult<MCategory>?

    /**
     * 快捷加载Fragment的方法
     */
    abstract fun createPageFragment(type: String, id: String, index: Int): ComponentFragment

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        val binding = binding
        binding.viewPager.adapter = pagerAdapterLazy.value
        binding.viewPager.pageMargin = ViewUtils.dpToPx(2)
        // A guideline percent of 0 pins the loading content to the top, and its bottom is
        // constrained to the parent.
        binding.stateView.run {
            guideline.setGuidelinePercent(0F) // 顶部加载
            (contentLayout.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
                ConstraintLayout.LayoutParams.PARENT_ID
        }
        binding.stateView.setEmotionVisible(false)
        binding.tabStrip.textAttr.typeface = Typeface.SANS_SERIF
        binding.tabStrip.attachViewPager(binding.viewPager)
        // 消费点击事件
        binding.container.setOnClickListener { }

        // Runs after the adapter is attached, since loading fills that adapter.
        loadData()
    }

    // 加载分类并填充分页，失败时显示可重试的网络状态
    private fun loadData() {
        launchComponent {
            val lists = mutableListOf<MCategory>()
            lists.add(MCategory("mine", "我的"))

            // supervisorScope keeps a failed config request from cancelling the outer launch; the
            // error is caught at await and treated as a null config, so the recommendation tab is
            // simply left out.
            supervisorScope {
                // 是否加载推荐号主
                if (subscribeStyleId.isNotEmpty()) {
                    val subscribeStyleConfigTask = async {
                        repository.getSubscribeStyleConfig(subscribeStyleId)
                    }
                    val subscribeStyleConfig = try {
                        subscribeStyleConfigTask.await()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // Example: with type "16and9" and show16and9 true, the tab is added; a null
                    // config adds nothing.
                    if ((subscribeStyleConfig?.show9and16 == true && type == "9and16")
                        || (subscribeStyleConfig?.show16and9 == true && type == "16and9")
                    ) {
                        lists.add(MCategory("subscribe_recommend", "号主推荐"))
                    }
                }
            }
            val categoryResponse = loadCategories()
            // A null result or null data adds no categories, leaving only the fixed tabs.
            lists.addAll(categoryResponse?.data.orEmpty())
            pagerAdapterLazy.value.addItems(lists.map { KeyValuePair<CharSequence, Serializable>(it.name, it) })
            // Example: "mine" plus two categories gives size 3, so index 1, the first tab after
            // "mine", is selected; with only "mine" the pager stays on index 0.
            if (lists.size > 1) {
                binding.viewPager.currentItem = DEFAULT_INDEX + 1
            }
        }.invokeOnCompletion {
            // Only a real failure shows the retry state; cancellation and normal completion leave
            // the view alone.
            if (it != null && it !is CancellationException) {
                binding.stateView.setNetworkState { loadData() }
            }
        }
    }

    inner class CategoryPagerAdapter(manager: FragmentManager) :
        KeyedFragmentPagerAdapter(manager) {

        override fun createFragment(index: Int, key: Serializable): Fragment {
            // Keys are the MCategory objects stored by loadData, so the cast holds for items added
            // there.
            key as MCategory
            return createPageFragment(type, key.id, index)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
