/*
 * Adds a hide of the captured fragment to a transaction supplied by the caller, who still has to
 * commit it.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

internal class HideFragmentAction(private val fragment: Fragment): (FragmentTransaction) -> Unit {
    override fun invoke(tr: FragmentTransaction) {
        tr.hide(fragment)
    }
}
