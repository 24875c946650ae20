/*
 * Opens the album section for the given parent, item and position only when the fragment's rights
 * check returns true; otherwise nothing happens.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.widget.edit.Element

private suspend fun openAlbumSectionAndCheck(
    fragment: EditDocumentFragment,
    parent: Pair<Element, Int>,
    item: Element,
    position: Int,
) {
    if (fragment.rightsChecker.checkRights()) {
        fragment.openAlbumSection(parent, item, position)
    }
}
