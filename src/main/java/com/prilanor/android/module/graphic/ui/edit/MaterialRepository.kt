/*
 * Starts AI tasks on the clip service for a piece of text, then waits on the socket's segment
 * events for the result pushed under the returned task id. Keyword picks come back as strings, and
 * text-to-material results become network image figures stored on the scene. While materials load,
 * a non-cancellable tip dialog is shown, and its cancel button cancels the loading job.
 */
package com.prilanor.android.module.graphic.ui.edit

import app.api.ServiceLazy
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.databinding.DialogLoadingHintBinding
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.module.entity.SegmentData
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.shanjian.ui.dialog.LoadingTipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MaterialRepository {

    private val api by ServiceLazy(ClipApi::class.java)

    // Emits the first effect task result pushed over the socket for the given task.
    private fun effectEvent(taskId: String): Flow<SegmentData> {
        return flow {
            // Each matching event is emitted downstream, and firstOrNull then stops collecting the
            // socket after the first one, so this flow emits at most one item.
            SocketClient.getInstance().messageToClientApi.segmentEvents.filter { it.event == "effectTaskResult" }
                .filter { it.data.taskId == taskId }.map { it.data }.onEach { emit(it) }.firstOrNull()
        }
    }

    suspend fun getMaterialKeyWord(text: String): List<String> {
        // Stays empty when the request yields no task id or the result carries no keywords.
        var keyWords: List<String> = listOf()
        api.getAIMaterial(text, "keywordPick")?.taskId?.let { taskId ->
            effectEvent(taskId).collect {
                it.keyWords?.let { key -> keyWords = key }
            }
        }
        return keyWords
    }

    suspend fun setAiMaterial(component: ViewComponent, scene: Scene): Boolean {
        val tipsDialog = LoadingTipDialog(component, "智能配图中", hashCode().toString())
        tipsDialog.setCancelable(false)
        tipsDialog.setCanceledOnTouchOutside(false)
        // Loading runs as a Deferred so that the dialog's cancel button and the await below act on
        // the same job.
        val job = ComponentCoroutines.getComponentScope(component).async(Dispatchers.Main) {
            return@async getMaterial(scene)
        }
        // Registered before show so the dialog is dismissed on every outcome, including
        // cancellation from tvCancel or a thrown error.
        job.invokeOnCompletion { tipsDialog.dismiss() }
        tipsDialog.show()
        // (the tip's views are made when it shows: the click is set then, through the dialog's queue)
        tipsDialog.postUI { tipsDialog.binding.value.tvCancel.setOnClickListener {
            job.cancel()
        } }
        // True only when getMaterial produced a non-empty list.
        return job.await() != null
    }

    private suspend fun getMaterial(scene: Scene): List<Figure>? {
        var materials: List<Figure>? = null
        api.getAIMaterial(scene.allText.orEmpty(), "textMapMaterial")?.taskId?.let { taskId ->
            effectEvent(taskId).collect {
                // Every material url becomes an image Figure sourced from the network.
                materials = it.materials?.map { Figure(type = "image", url = it.url, source = "network") }
            }
        }
        // Zero materials becomes null, so the caller gets false instead of true.
        if (materials.isNullOrEmpty()) {
            materials = null
        }
        // Written on every outcome, so a failed lookup clears any earlier materials on the scene.
        scene.materials = materials
        return materials
    }
}
