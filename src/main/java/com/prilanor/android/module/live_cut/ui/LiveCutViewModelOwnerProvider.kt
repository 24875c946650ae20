/*
 * Each call returns the same wrapped fragment as the owner.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment

class LiveCutViewModelOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
