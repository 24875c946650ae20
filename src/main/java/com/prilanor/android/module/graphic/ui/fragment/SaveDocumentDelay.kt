/*
 * Suspends until getDocumentSave returns, handing its DocumentSave back unchanged.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.DocumentSave

internal suspend fun EditDocumentFragmentUp.saveDocumentDelay(): DocumentSave {
    return getDocumentSave()
}
