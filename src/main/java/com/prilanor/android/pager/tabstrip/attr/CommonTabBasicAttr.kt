/*
 * Holds the mutable settings for a tab strip, each preset to a default that callers overwrite
 * field by field; the two nested enums give the allowed values for location and indicatorAnim,
 * which are exposed as plain Java fields.
 */
package com.prilanor.android.pager.tabstrip.attr

import android.view.Gravity

class CommonTabBasicAttr {
    enum class Location {
        TOP, CENTER, BOTTOM
    }

    enum class Anim {
        TRANS, STICK
    }

    var scrollable: Boolean = false
    var padding: Int = 0
    var margin: Int = 0
    var gravity = Gravity.LEFT
    var animated = true
    var visible = true
    @JvmField
    var indicatorAnim = Anim.TRANS
    @JvmField
    var location = Location.BOTTOM
    var tabWidthAuto = false
    var tabWidthAutoMax = 0
    var tabBackgroundColor = 0
    var smoothScroll = true
    var scrollOffset = 0
    var textAnim = false
}
