/*
 * Builds the DocumentViewModel for a ViewModelProvider, giving it the activity's text-editing flag
 * as read when create runs; a request for any other class ends in an IllegalArgumentException.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel

class DocumentViewModelFactory(private val activity: AbsEditPreviewActivity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(c: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (c.isAssignableFrom(DocumentViewModel::class.java)) {
            // Reached when c is DocumentViewModel or one of its supertypes, such as ViewModel, so
            // the cast to T is unchecked.
            return DocumentViewModel(activity.isTextEditing) as T
        } else {
            throw IllegalArgumentException("unKnown ViewModel class ")
        }
    }
}
