/*
 * Supplies a ViewPager2 with one IncreaseDetailFragment per entry in categories, giving each
 * fragment the package list attached to its category. Packages are attached to an OrderCategory
 * instance through an extension property backed by WeakPropertyDelegate, so setCategoryPackages
 * must run before that category's page is created, or the fragment gets an empty list.
 */
package com.prilanor.android.module.pay.increases.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.prilanor.android.module.pay.entry.VideoPlusPackagesInfo
import com.prilanor.android.module.pay.increases.IncreaseDetailFragment
import com.prilanor.android.module.pay.increases.entry.OrderCategory
import com.prilanor.android.shanjian.delegate.WeakPropertyDelegate

class CategoryPagerAdapter constructor(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    val categories: ArrayList<OrderCategory> = ArrayList()

    // Packages kept per category, empty until set
    private var OrderCategory.videoPlusPackagesInfo: List<VideoPlusPackagesInfo> by WeakPropertyDelegate(emptyList<VideoPlusPackagesInfo>())

    /**
     * Packages are read once, when the page is created, so a later setCategoryPackages call
     * replaces the stored list but does not reach a fragment that already exists.
     */
    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        val packages = category.videoPlusPackagesInfo
        return IncreaseDetailFragment().apply {
            this.items = packages
        }
    }

    override fun getItemCount(): Int = categories.size

    fun setCategoryPackages(
        cate: OrderCategory,
        packages: List<VideoPlusPackagesInfo>
    ) {
        cate.videoPlusPackagesInfo = packages
    }
}
