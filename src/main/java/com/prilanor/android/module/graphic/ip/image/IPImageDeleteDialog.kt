/*
 * A bottom item dialog created from a ViewComponent that adds no members to
 * CommonBottomItemDialog.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.widget.CommonBottomItemDialog

class IPImageDeleteDialog(viewComponent: ViewComponent) :
    CommonBottomItemDialog(viewComponent) {


}
