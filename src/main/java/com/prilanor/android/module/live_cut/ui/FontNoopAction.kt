/*
 * Font callback that takes a target view and an optional layer and does nothing.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.entity.Composition

internal object FontNoopAction : Function2<View, Composition.Layer?, Unit> {
    override fun invoke(targetView: View, selectedLayer: Composition.Layer?) {

    }
}
