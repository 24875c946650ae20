package com.prilanor.android.module.graphic.ui.activity

class DocumentTitleProvider(private val activity: AbsEditPreviewActivity) : () -> String {
    /**
     * A null document yields an empty title, not null.
     */
    override fun invoke() = activity.document?.title ?: ""
}
