/*
 * Returns the same fragment it was built with on every call.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
