/*
 * Describes one privilege entry: a drawable resource icon, a fixed title, and an intro that can be
 * reassigned.
 */
package com.prilanor.android.module.entity

import androidx.annotation.DrawableRes
import java.io.Serializable

data class MVipPrivilege(
        @DrawableRes val iconRes: Int,
        val title: String,
        var intro: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 87335816301L
    }
}
