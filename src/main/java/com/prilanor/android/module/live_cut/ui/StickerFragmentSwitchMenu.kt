/*
 * No-argument callback that, when invoked, makes the held fragment switch its bottom menu to its
 * wonderfulFragment.
 */
package com.prilanor.android.module.live_cut.ui

import kotlin.jvm.internal.Lambda

internal class StickerFragmentSwitchMenu(
    @JvmField val lcfn: LiveCutFragmentNew2
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        lcfn.callSwitchBottomMenu(lcfn.wonderfulFragment)
    }
}
