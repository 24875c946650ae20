/*
 * Asks documentApi to cancel the composite video task with the given task id.
 */
package com.prilanor.android.module.graphic.viewmodel

private suspend fun DocumentViewModel.cancelCompositeVideo(taskId: String) {
    documentApi.cancelCompositeVideoTask(taskId)
}
