/*
 * Wraps a fragment as a function that returns that same instance on every call.
 */
package com.prilanor.android.module.graphic.ui.fragment

import androidx.fragment.app.Fragment

class FragmentProvider
constructor(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
