package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.DocumentSave

class EditDocumentFragment {

    /**
     * Returns a lambda, so each tick reads the current document, not one captured snapshot.
     */
    private fun saveDocumentDelay(): suspend () -> DocumentSave? {
        return { getDocumentSave() }
    }
}
