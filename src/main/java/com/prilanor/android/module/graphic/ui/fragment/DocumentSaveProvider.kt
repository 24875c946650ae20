/*
 * Suspending supplier whose result is whatever the fragment's getDocumentSave returns when it is
 * invoked.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.DocumentSave

internal class DocumentSaveProvider(private val fragment: EditDocumentFragmentUp) : (suspend () -> DocumentSave) {

    override suspend fun invoke(): DocumentSave {
        return fragment.getDocumentSave()
    }
}
