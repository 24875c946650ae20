/*
 * Delegates straight to the fragment's prepareLiveSource each time it is invoked.
 */
package com.prilanor.android.module.live_cut.ui

class PrepareLiveSource(private val fragment: LiveCutEditFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.prepareLiveSource()
    }

}
