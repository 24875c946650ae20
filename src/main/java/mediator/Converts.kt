package mediator

import pager.tabstrip.PagerController
import pager.tabstrip.TabPagerAdapter

object Converts {
    /** The pager side of [adapter], or null when it is no [PagerController]. */
    @JvmStatic
    fun asPagerController(adapter: TabPagerAdapter): PagerController? = adapter as? PagerController
}
