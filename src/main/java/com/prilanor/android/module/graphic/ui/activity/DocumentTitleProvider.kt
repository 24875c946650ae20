/*
 * Supplies the activity document's title, or an empty string when the document or its title is
 * null.
 */
package com.prilanor.android.module.graphic.ui.activity

internal class DocumentTitleProvider(private val activity: AbsEditPreviewActivity): () -> String {
    override fun invoke() = activity.document?.title?: ""
}
