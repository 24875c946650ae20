package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.isArrangeable

/**
 * Reacts to an edit view being selected: it records the usage, posts the usage–view pair as the
 * selection, looks up the view's layer and refreshes the place button. Each usage then decides
 * whether an open bottom menu falls back to the video fragment, which happens only when
 * needsLayerPrompt returns true. It also picks the menu index to post: 2 for CONTENT and TITLE, 1
 * for STICKER, 3 for IMAGE. Last, text animation is disabled for CONTENT and enabled for any other
 * usage.
 */
class OnEditViewSelected(private val fragment: LiveCutEditFragment) : Function2<View, Usage, Unit> {

    override fun invoke(view: View, usage: Usage) {
        fragment.usage = usage
        fragment.editViewModel.selection.postValue(usage to view)
        val layer = fragment.themeLayout.layerManager.findLayer(view)
        fragment.placeViewModel.updatePlaceButton(fragment.themeLayout.getCurTheme(), layer)
        // A null layer counts as arrangeable because null != false is true, so only an explicit
        // false hides the place buttons.
        fragment.binding.stickerMenu.btnPlace.visibility = if (layer?.isArrangeable() != false) View.VISIBLE else View.GONE
        fragment.binding.textMenu.btnPlace.visibility = if (layer?.isArrangeable() != false) View.VISIBLE else View.GONE
        when (usage) {
            Usage.CONTENT -> {
                // Content selection pauses playback and hides font editing, while TITLE below
                // shows it.
                fragment.playerMediator.pause()
                fragment.binding.textMenu.btnFontEdit.visibility = View.GONE
                // An open font menu is left in place; otherwise the menu falls back to video only
                // when needsLayerPrompt approves this layer.
                if (fragment.bottomMenuOpen && fragment.binding.layoutMenu.tag != fragment.fontFragment) {
                    if (fragment.needsLayerPrompt(layer)) {
                        fragment.switchBottomMenu(fragment.videoFragment)
                    }
                }
                fragment.postMenuIndex(2)
            }
            Usage.TITLE -> {
                fragment.binding.textMenu.btnFontEdit.visibility = View.VISIBLE
                if (fragment.bottomMenuOpen && fragment.binding.layoutMenu.tag != fragment.fontFragment) {
                    if (fragment.needsLayerPrompt(layer)) {
                        fragment.switchBottomMenu(fragment.videoFragment)
                    }
                }
                fragment.postMenuIndex(2)
            }
            Usage.STICKER -> {
                // Keep the sticker or place menu open when one of them is already shown
                if (fragment.bottomMenuOpen && !(fragment.binding.layoutMenu.tag == fragment.stickerFragment || fragment.binding.layoutMenu.tag == fragment.placeFragment)) {
                    if (fragment.needsLayerPrompt(layer)) {
                        fragment.switchBottomMenu(fragment.videoFragment)
                    }
                }
                fragment.postMenuIndex(1)
                // Looks the layer up again to pass its source id, possibly null, to the sticker
                // segment together with the current theme.
                val stickerId = fragment.themeLayout.layerManager.findLayer(view)?.sourceId
                fragment.stickerSegment.select(stickerId, fragment.themeLayout.getCurTheme())
            }
            Usage.IMAGE -> {
                // Unlike the other cases, any open menu is considered here, whatever its tag.
                if (fragment.bottomMenuOpen) {
                    if (fragment.needsLayerPrompt(layer)) {
                        fragment.switchBottomMenu(fragment.videoFragment)
                    }
                }
                fragment.postMenuIndex(3)
                // Any other scaleMode, including one from a null layer, shows the image menu in
                // FIT_CENTER.
                if (layer?.scaleMode == ScaleMode.CENTER_CROP.value) {
                    fragment.updateImageMenu(ScaleMode.CENTER_CROP)
                } else {
                    fragment.updateImageMenu(ScaleMode.FIT_CENTER)
                }
            }
            else -> {}
        }
        if (usage == Usage.CONTENT) {
            fragment.textAnimationViewModel.enabledState().setValue(false)
        } else {
            // Writes true only when the value is not already true; setValue must run on the main
            // thread.
            if (fragment.textAnimationViewModel.enabledState().value != true) {
                fragment.textAnimationViewModel.enabledState().setValue(true)
            }
        }
    }

}
