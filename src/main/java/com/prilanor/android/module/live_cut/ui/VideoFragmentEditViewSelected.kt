/*
 * Handles selection of an edit view: it records the usage, publishes the usage and view pair, and
 * aims the place view model at the view's layer. It then picks the navigation index per usage: 3
 * for image, 2 for title and content, 1 for sticker.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.ext.LayerUtils
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to LiveCutFragmentNew2.onEditViewSelected
internal class VideoFragmentEditViewSelected(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    LiveCutFragmentNew2::class.java,
    "onEditViewSelected",
    "onEditViewSelected(Landroid/view/View;Lcom/prilanor/android/module/ext/Usage;)V",
    0
), (View, Usage) -> Unit {

    override fun invoke(view: View, usage: Usage) {
        val receiver = this.receiver as LiveCutFragmentNew2
        receiver.selectedUsage = usage
        receiver.selectionViewModel.selection.postValue(usage to view)
        // The layer is null when the helper finds none for this view; the steps below treat null
        // as placeable.
        val layer: Composition.Layer? = receiver.videoFragment.layerHelper.getLayer(view)
        receiver.placeViewModel.setTarget(receiver.videoFragment.curTheme, layer)
        // Both place buttons share one rule: visible when there is no layer or LayerUtils.canPlace
        // allows it, otherwise removed.
        receiver.binding.stickerMenu.btnPlace.visibility =
            if (layer == null || LayerUtils.canPlace(layer)) View.VISIBLE else View.GONE
        receiver.binding.textMenu.btnPlace.visibility =
            if (layer == null || LayerUtils.canPlace(layer)) View.VISIBLE else View.GONE
        when (usage) {
            Usage.IMAGE -> {
                // The menu switches only when switching is enabled and shouldSwitchMenu accepts
                // the layer; navigation changes in every case.
                if (receiver.menuSwitchEnabled && receiver.shouldSwitchMenu(layer)) {
                    receiver.callSwitchBottomMenu(receiver.wonderfulFragment)
                }
                receiver.toggleNavigation(3)
                val scaleMode = layer?.scaleMode
                // Only an exact CENTER_CROP value selects center crop; a null layer or any other
                // mode falls back to FIT_CENTER.
                if (scaleMode == ScaleMode.CENTER_CROP.value) {
                    receiver.updateScaleMode(ScaleMode.CENTER_CROP)
                } else {
                    receiver.updateScaleMode(ScaleMode.FIT_CENTER)
                }
            }
            Usage.TITLE -> {
                // Titles show the font edit button, while content hides it.
                receiver.binding.textMenu.btnFontEdit.visibility = View.VISIBLE
                // Skips switching when the text fragment is already in the menu container, judged
                // by the container's tag.
                if (receiver.menuSwitchEnabled && receiver.binding.layoutMenu.tag != receiver.textFragment
                    && receiver.shouldSwitchMenu(layer)
                ) {
                    receiver.callSwitchBottomMenu(receiver.wonderfulFragment)
                }
                receiver.toggleNavigation(2)
            }
            Usage.CONTENT -> {
                receiver.binding.textMenu.btnFontEdit.visibility = View.GONE
                if (receiver.menuSwitchEnabled && receiver.binding.layoutMenu.tag != receiver.textFragment
                    && receiver.shouldSwitchMenu(layer)
                ) {
                    receiver.callSwitchBottomMenu(receiver.wonderfulFragment)
                }
                receiver.toggleNavigation(2)
            }
            Usage.STICKER -> {
                val menuTag = receiver.binding.layoutMenu.tag
                // Sticker and theme fragments both count as already shown, so switching happens
                // only from other menus.
                if (receiver.menuSwitchEnabled
                    && !(menuTag == receiver.stickerFragment || menuTag == receiver.themeFragment)
                    && receiver.shouldSwitchMenu(layer)
                ) {
                    receiver.callSwitchBottomMenu(receiver.wonderfulFragment)
                }
                receiver.toggleNavigation(1)
                // Looks the layer up again; a missing layer gives a null sourceId, which is still
                // passed to getSegment along with the current theme.
                val stickerLayer = receiver.videoFragment.layerHelper.getLayer(view)
                val sourceId = stickerLayer?.sourceId
                receiver.updateSegment(receiver.segmentDelegate.getSegment(sourceId, receiver.videoFragment.curTheme))
            }
            else -> {
            }
        }
    }
}
