/*
 * Returns a lambda that yields this fragment, which fits ownerViewModelStoreProducer's owner
 * parameter.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.fragment.app.Fragment

internal fun Fragment.fragmentProducer(): () -> Fragment {
    return { this }
}
