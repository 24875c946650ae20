/*
 * Suspends until the fragment's getDocumentSave returns, then yields that DocumentSave unchanged.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.DocumentSave

private suspend fun loadDocumentSave(
    fragment: EditDocumentFragment
): DocumentSave = fragment.getDocumentSave()
