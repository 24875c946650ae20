/*
 * Renames a document on the server, then sets the local model's production field, redraws its row
 * and dismisses the dialog; failures go to RenameInvokeOnException.
 */
package com.prilanor.android.module.graphic.adapter

import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.ui.dialog.RenameDocumentDialog
import com.prilanor.android.common.coroutine.launchComponent

class RenameDialogCallback(

    private val adapter: DocumentListAdapter,

    private val document: MDocument

) : (RenameDocumentDialog, String) -> Unit {

    override fun invoke(dialog: RenameDocumentDialog, name: String) {
        adapter.component.launchComponent {
            adapter.apiService.renameDocument(document.id, name)
            // Runs only if the server call returned without throwing, so a failed rename leaves
            // the list and dialog unchanged.
            document.production = name
            adapter.notifyItemChanged(adapter.indexOfItem(document))
            dialog.dismiss()
        }.invokeOnCompletion(RenameInvokeOnException())
    }
}
