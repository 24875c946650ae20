/*
 * Routes a click on an editor element by its runtime type. Unlocked video elements open a one-item
 * video preview whose result can change the element's mute flag. Image elements open a one-item
 * image preview with no result handling. Any other element is passed, with its pair and position,
 * to the fragment's album-section handler.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.Material
import com.prilanor.android.module.graphic.ui.activity.MaterialPreviewActivity
import com.prilanor.android.module.graphic.widget.edit.Element
import com.prilanor.android.module.graphic.widget.edit.ElementHelper
import com.prilanor.android.module.graphic.widget.edit.ImageElement
import com.prilanor.android.module.graphic.widget.edit.VideoElement

private class ElementClickHandler(private val fragment: EditDocumentFragment) :
    (Pair<Element, Int>, Element, Int) -> Unit {
    override fun invoke(
        pair: Pair<Element, Int>,
        element: Element,
        position: Int
    ) {
        if (element is VideoElement) {
            //视频素材，预览模式
            if (ElementHelper.isLocked(element)) return
            // A null path or a missing attr_file_path becomes an empty string; attr_file_path must
            // be a String or null, or the cast throws.
            val material = Material(
                element.getPath() ?: "",
                (element.attrs["attr_file_path"] as String?) ?: "",
                Material.Type.VIDEO
            ).apply {
                // When the element reports no mute state, the preview starts muted.
                isMute = element.isMute() ?: true
            }
            // ElementMuteCallback receives the preview result and writes a changed mute flag back
            // to this same element.
            MaterialPreviewActivity.openPreview(fragment, arrayOf(material), 0)
                .then(ElementMuteCallback(element, fragment))
        } else if (element is ImageElement) {
            //图片素材，预览模式
            MaterialPreviewActivity.openPreview(
                fragment,
                arrayOf(
                    Material(
                        element.getPath() ?: "",
                        "",
                        Material.Type.IMAGE
                    )
                ),
                0
            )
        } else {
            //其它元素
            fragment.openAlbumSectionAndCheck(pair, element, position)
        }
    }
}
