/*
 * Handles deselection of an edit view: it clears the shared selection, forgets the selected usage
 * if it matches, and resets navigation to index 0, first switching the bottom menu for titles and
 * content when switching is enabled.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.ext.Usage
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to LiveCutFragmentNew2.onEditViewCancelSelect
internal class VideoFragmentEditViewCancelSelect(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    LiveCutFragmentNew2::class.java,
    "onEditViewCancelSelect",
    "onEditViewCancelSelect(Landroid/view/View;Lcom/prilanor/android/module/ext/Usage;)V",
    0
), (View, Usage) -> Unit {

    override fun invoke(view: View, usage: Usage) {
        val receiver = this.receiver as LiveCutFragmentNew2
        // postValue delivers on the main thread later, so observers see the cleared pair after
        // this call returns.
        receiver.selectionViewModel.selection.postValue(null to null)
        // The selection pair is always cleared, but selectedUsage is reset only when it matches,
        // so cancelling a view of another usage keeps it.
        if (receiver.selectedUsage == usage) {
            receiver.selectedUsage = null
        }
        // Usages other than these four change neither the menu nor the navigation.
        when (usage) {
            Usage.IMAGE -> receiver.toggleNavigation(0)
            Usage.TITLE -> {
                if (receiver.menuSwitchEnabled) {
                    receiver.callSwitchBottomMenu(receiver.wonderfulFragment)
                }
                receiver.toggleNavigation(0)
            }
            Usage.CONTENT -> {
                if (receiver.menuSwitchEnabled) {
                    receiver.callSwitchBottomMenu(receiver.wonderfulFragment)
                }
                receiver.toggleNavigation(0)
            }
            Usage.STICKER -> receiver.toggleNavigation(0)
            else -> {
            }
        }
    }
}
