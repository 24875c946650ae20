/*
 * Click action that creates a new styled text field, registers it in the view model's theme, and
 * adds a matching text layer that shows the hint text to the preview. The layer is found in the
 * curtain's own theme through the new field's objectId. If the curtain has no theme or no matching
 * layer, the preview stays unchanged. In every case the font panel still opens with all tabs
 * visible.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.widget.TextView
import com.prilanor.android.module.ext.addStyledText
import com.prilanor.android.module.ext.findLayerByOptionalFieldKey
import com.prilanor.android.module.ext.findOptionalFieldByKey
import com.prilanor.android.shanjian.FontState

private class InputTextApplyClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        val vm = activity.documentViewModel
        val style = vm.themeInfo
        // With no themeInfo there is no item, so nothing is registered or saved, and the lookup
        // below runs with a null key.
        val item = if (style != null) {
            val text = addStyledText(style, "")
            text
        } else {
            null
        }

        // Register the new field in the theme and persist it once the document exists
        if (item != null
            && style != null
            && vm.documentLiveData.value?.id != null
        ) {
            vm.themeInfo?.let { thmInfo ->
                thmInfo.optionalFields?.set(item.objectId ?: "", item)
                // The field is put into optionalFields even without an objectId, but the theme is
                // saved only when the objectId is present.
                if (item.objectId != null) {
                    vm.saveTheme()
                }
            }
        }

        val curtain = activity.binding.previewCurtain
        val inputText = activity.inputTextHint
        val key = item?.objectId
        val theme = curtain.theme
        if (theme != null) {
            val objectId = findOptionalFieldByKey(theme, key)?.objectId ?: ""
            val target = findLayerByOptionalFieldKey(theme, objectId)
            target?.let {
                // insertAt and getHolderAt both take the layer's index in the curtain. The
                // holder's view gets the hint text and becomes the selected target.
                curtain.adapter?.insertAt(curtain.getLayerIndex(it))
                val view = curtain.adapter?.getHolderAt(curtain.getLayerIndex(it))?.view as TextView
                view.text = inputText
                curtain.targetView = view
            }
        }
        val fragment = activity.fontSettingFragment
        // Every tab is made visible before the switch, so the keyboard state opens with the full
        // tab set.
        fragment.visibleTabs = fragment.allTabs
        activity.switchBottomState(FontState("键盘"))
    }
}
