/*
 * Supplies, on every call, the same fragment it was built with.
 */
package com.prilanor.android.module.graphic.video

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
