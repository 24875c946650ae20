/*
 * Applies an upload result to the editor, using the hashCode of the item's bitmap to identify the
 * entry. The upload state is set to 1 when an entity came back and to 2 otherwise.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.viewmodel.DocumentUploadViewModel

private class UploadResultHandler(private val fragment: EditDocumentFragment) :
    (DocumentUploadViewModel.UploadItem?) -> Unit {
    override fun invoke(item: DocumentUploadViewModel.UploadItem?) {
        if (item == null) return
        val entity = item.entity
        // An item without a bitmap has no key, so its result is dropped.
        val key = item.bitmap?.hashCode() ?: return
        if (entity != null) {
            fragment.binding.contentEditor.setUploadState(
                key,
                1
            )
            // On status 0 the document is saved immediately, and the result is posted: the local
            // path for images, the url for other types, or an empty string if that value is null.
            if (item.status == 0) {
                //图片取本地路径，其它取url
                val res = if (item.type == "image") item.path else item.url
                fragment.saveDocument(false)
                fragment.documentViewModel.resultLiveData().postValue(res ?: "")
            }
            // A delayed save follows every result that has an entity, whatever its status.
            fragment.saveDocumentDelay(2000)
        } else {
            fragment.binding.contentEditor.setUploadState(
                key,
                2
            )
        }
    }
}
