package com.prilanor.android.pager.tabstrip.attr

/** The tab strip's divider between tabs (read from the layout's tl_divider_* attributes). */
class DividerAttr {
    var width = 0
    var height = 0
    var color = 0
}
