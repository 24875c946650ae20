/*
 * Supplies the device screen width, read anew on each call, for the grid decoration to split
 * evenly.
 */
package com.prilanor.android.module.live_cut.widget

import app.util.DeviceUtils
import com.prilanor.android.common.extension.getApplication2

/** [GridEvenlySplitDecoration] 使用的屏幕宽度。 */
object GridEvenlySplitDecorationScreenWidth : () -> Int{
    override fun invoke(): Int = DeviceUtils.getScreenSize(getApplication2()).width
}
