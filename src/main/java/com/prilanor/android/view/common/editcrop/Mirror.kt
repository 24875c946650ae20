/*
 * Mirror setting with no flip or a flip along one axis.
 */
package com.prilanor.android.view.common.editcrop

enum class Mirror {
    None, Horizontal, Vertical
}
