/*
 * Opens the album at index only when the rights check passes.
 */
package com.prilanor.android.module.graphic.ui.fragment

private suspend fun openAlumAndCheck(
    fragment: EditDocumentFragment,
    index: Int,
) {
    if (fragment.rightsChecker.checkRights()) {
        fragment.openAlbum(index)
    }
}
