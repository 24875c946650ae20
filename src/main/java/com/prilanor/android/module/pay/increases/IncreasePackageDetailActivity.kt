/*
 * Screen that loads the member's effective info and splits its package list into three tabbed
 * categories shown in a ViewPager2. onSetupView wires the pager adapter and tab titles, then calls
 * loadData. loadData runs in a component coroutine that shows loading, fetches the data, fills
 * each category, replaces the adapter's category list and refreshes it. On a failure other than
 * cancellation, the status view offers a retry that calls loadData again, and loading is hidden
 * whenever the coroutine finishes.
 */
package com.prilanor.android.module.pay.increases

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.module.pay.databinding.ActivityIncreaseDetailBinding
import com.prilanor.android.module.pay.increases.adapter.CategoryPagerAdapter
import com.prilanor.android.module.pay.increases.entry.OrderCategory
import com.prilanor.android.module.pay.ui.pay.PayViewModel
import java.util.concurrent.CancellationException
import ui.base.LoadingTask

class IncreasePackageDetailActivity : LocalActivityBase() {

    private val binding: Lazy<ActivityIncreaseDetailBinding> =
        ViewBindingLazy(ActivityIncreaseDetailBinding::class.java).also { setViewProvider(it) }

    private val viewModel: Lazy<PayViewModel> = viewModels<PayViewModel>()

    private val pagerAdapter = lazy {
        CategoryPagerAdapter(this)
    }

    /**
     * The order here sets both tab order and titles (All, Duration, Num), because tab positions
     * index into this list.
     */
    private val orderCategories = listOf(
        OrderCategory.All(), OrderCategory.Duration(), OrderCategory.Num()
    )

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        binding.value.run {
            pager.adapter = pagerAdapter.value
            tabs.attachViewPager2(pager) {
                orderCategories[it].name
            }
        }

        loadData()
    }

    fun loadData() {
        val coroutine = ComponentCoroutines.launchComponent(this) {
            postUI(LoadingTask(this@IncreasePackageDetailActivity, "", 0))

            // The !! throws NullPointerException on a null result, which fails the coroutine and
            // leads to the retry state.
            val effectiveEntry = viewModel.value.payApi.getMemberEffectiveInfo()!!
            pagerAdapter.value.run {
                orderCategories.forEach { category ->
                    when (category) {
                        is OrderCategory.All -> setCategoryPackages(
                            category, effectiveEntry.videoPlusPackages ?: emptyList()
                        )

                        is OrderCategory.Num -> setCategoryPackages(
                            category, effectiveEntry.videoPlusPackages?.filter {
                                // Keeps only entries with a positive merge count, so counts 0, 2
                                // and 5 keep the last two; a null package list gives an empty
                                // category.
                                it.videoMergeNum > 0
                            } ?: emptyList()
                        )

                        is OrderCategory.Duration -> setCategoryPackages(
                            category, effectiveEntry.videoPlusPackages?.filter {
                                it.figureDuration > 0
                            } ?: emptyList()
                        )
                    }
                }

                // Clearing before addAll keeps a retry from appending duplicate categories.
                if (categories.isNotEmpty()) {
                    categories.clear()
                }
                categories.addAll(orderCategories)
                notifyDataSetChanged()
            }
        }
        coroutine.invokeOnCompletion { cause ->
            cause?.let {
                // A cancelled coroutine is not reported as a network error.
                if (cause !is CancellationException) {
                    binding.value.status.setNetworkState(RetryClickListener(this))
                }
            }
        }
        // Registered separately so that loading is hidden after success, failure and cancellation
        // alike.
        coroutine.invokeOnCompletion {
            hideLoading()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    /**
     * Holds the activity and reloads everything on each click.
     */
    class RetryClickListener(private val activity: IncreasePackageDetailActivity) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            activity.loadData()
        }
    }
}
