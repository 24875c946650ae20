package pager.tabstrip

import com.prilanor.android.pager.tabstrip.CommonTabLayout

/**
 * Tabs with no pager behind them: one tab a title. A tap selects the tab and tells the strip's
 * callback; binding it again (e.g. with other titles) replaces the tabs.
 */
class CommonTabAdapter(private val titles: List<CharSequence>, private val tabLayout: CommonTabLayout) : TabPagerAdapter {

    override val pageCount: Int get() = titles.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    fun bind() = tabLayout.attachMediator(this)

    override fun detach() {
        if (tabLayout.viewPagerMediator === this) {
            tabLayout.viewPagerMediator = null
            tabLayout.status = CommonTabLayout.Status.IDLE
        }
    }
}
