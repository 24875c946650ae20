/*
 * Forwards straight to up.saveDocument with no other work.
 */
package com.prilanor.android.module.graphic.ui.fragment

/**
 * 持久化草稿。
 */
internal class SaveDocumentAction(
    private val up: EditDocumentFragmentUp
) : () -> Unit {
    override fun invoke() {
        up.saveDocument()
    }
}
