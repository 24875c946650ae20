/*
 * Returns the same fragment on every call, acting as a fixed producer.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
