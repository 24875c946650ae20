package pager.tabstrip

/** What CommonTabLayout.attachViewPager/attachViewPager2 hand back: the pager joined to the strip. */
interface TabPagerAdapter {
    val pageCount: Int
    fun getPageTitle(position: Int): CharSequence?
    fun detach()
}
