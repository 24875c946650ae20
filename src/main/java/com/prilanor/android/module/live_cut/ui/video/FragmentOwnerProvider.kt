/*
 * Returns the same Fragment passed to the constructor every time it is called as a function.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val owner: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return owner
    }
}
