/*
 * Ignores its Int argument, recomputes the document length from the sections the fragment's
 * section adapter collects (passing false) and hands it to updateLength.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.documentLength

private class DocumentLengthUpdater(private val fragment: EditDocumentFragment) : (Int) -> Unit {
    override fun invoke(dummy: Int) {
        fragment.updateLength(documentLength(fragment.sectionAdapter.collectSections(false)))
    }
}
