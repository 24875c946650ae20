/*
 * Wraps the fragment's onBorderClickListener as a one-argument function reference, so it can be
 * passed wherever a (View) -> Unit callback is expected.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BorderClickListenerReference(
    private val fragment: LiveCutFragmentNew2
) : FunctionReferenceImpl(1, fragment, LiveCutFragmentNew2::class.java, "onBorderClickListener", "onBorderClickListener(Landroid/view/View;)V", 0), (View) -> Unit
{
    override fun invoke(view: View) {
        fragment.onBorderClickListener(view)
    }
}
