/*
 * Holds one share-dialog entry: its target platform, its drawable icon and its label.
 */
package com.prilanor.android.shanjian.share

import androidx.annotation.DrawableRes
import com.prilanor.android.system.Platform
import java.io.Serializable

data class ShareItem(
    val platform: Platform,
    @DrawableRes
    val resId: Int,
    val desc: String,
): Serializable
