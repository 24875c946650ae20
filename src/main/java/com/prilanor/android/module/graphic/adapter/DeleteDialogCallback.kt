/*
 * Deletes a document on the server when the confirm dialog fires, then removes its row, reloads
 * the user through the account API and closes the dialog; failures go to DeleteInvokeOnException.
 */
package com.prilanor.android.module.graphic.adapter

import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.module.graphic.model.MDocument

class DeleteDialogCallback(

    private val adapter: DocumentListAdapter,

    private val document: MDocument

) : (BaseDialog) -> Unit {

    override fun invoke(dialog: BaseDialog) {
        adapter.component.launchComponent {
            // If this call throws, the later steps never run, so the row stays and the dialog
            // stays open.
            adapter.apiService.deleteDocument(document.id)
            val index = adapter.indexOfItem(document)
            // Removal is skipped when the document is no longer in the list.
            if (index >= 0) adapter.removeAt(index)
            adapter.accountApi.getUser(adapter.component, null)
            dialog.dismiss()
        }.invokeOnCompletion(DeleteInvokeOnException())
    }
}
