/*
 * Turns figure-fusion actions into new copies of FigureFusionState and saves the finished figure.
 * fusion picks a branch per action: body and cancel actions only copy state, head actions run a
 * remote head fusion through the repository, and the face action runs that fusion and a
 * body-effect fetch in parallel. save writes the preview bitmap to a temporary PNG, uploads it,
 * sends a save event over the shared socket client and then waits for the matching result event.
 * The two flow functions wrap fusion and save so each collection runs the call once and emits its
 * result.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.graphics.Bitmap
import app.image.BitmapUtils
import app.segment.SegmentResult
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.graphic.effect.data.FigureHeadRepository
import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.module.websocket.SocketClient
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The dispatcher is used only by save, for the file write and upload; the repository serves every
 * network call here.
 */
class FigureFusionReducer(
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val repository: FigureHeadRepository = FigureHeadRepository,
) {

    /**
     * Any failure of the list call yields null rather than throwing, and only the first entry of
     * the returned list is used.
     */
    private suspend fun fetchBodyEffect(): BodyEffect? = runCatching {
        withContext(NonClientToast) {
            repository.api.getBodyEffectList("", 1)
        }
    }.getOrNull()?.data?.firstOrNull()

    /**
     * A null or "none" effect gives an empty preview URL, and a null preImageUrl also becomes "".
     */
    private fun BodyEffect?.toPreviewState(): FigureFusionResult.Body {
        if (this == null || isNoneEffect) {
            return FigureFusionResult.Body("")
        }
        return FigureFusionResult.Body(preImageUrl.orEmpty())
    }

    /**
     * The remote delete runs first, so its failure propagates and the state is not touched. The
     * state changes only when the deleted id is the current head, and then only fusionAction is
     * set to CancelAction.
     */
    @Throws(Exception::class)
    suspend fun deleteFigureHead(state: FigureFusionState, id: String): FigureFusionState {
        require(id.isNotEmpty()) { "数字头像id为空" }
        repository.api.deleteFigureHead(id)
        if (state.figureHead?.id != id) {
            return state
        }
        return state.copy(fusionAction = FigureFusionAction.CancelAction)
    }

    @Throws(Exception::class)
    suspend fun fusion(
        state: FigureFusionState,
        action: FigureFusionAction
    ): FigureFusionState {
        return when (action) {
            is FigureFusionAction.FuseBodyAction -> {
                // No network call; only the body effect and its preview change.
                state.copy(
                    bodyEffect = action.bodyEffect,
                    fusionResult = state.fusionResult.copy(
                        body = action.bodyEffect.toPreviewState()
                    )
                )
            }
            // Clears the head and its fused result but keeps headEffect and bodyEffect.
            FigureFusionAction.CancelAction -> {
                state.copy(
                    figureHead = null,
                    fusionResult = state.fusionResult.copy(
                        head = null
                    )
                )
            }

            is FigureFusionAction.FuseHeadAction -> {
                val headEffect = action.faceEffect
                // If headFusion throws, no new state is built and the exception leaves fusion.
                val headBitmap = headFusion(action.figureHead, action.faceEffect)
                state.copy(
                    figureHead = action.figureHead,
                    headEffect = headEffect,
                    fusionResult = state.fusionResult.copy(head = headBitmap)
                )
            }

            is FigureFusionAction.FuseFaceAction -> coroutineScope {
                val headEffect = action.faceEffect
                // 并行执行
                val getBody = async { fetchBodyEffect() }
                // Both calls start together inside coroutineScope; if head fusion fails, the scope
                // cancels the body fetch and fusion rethrows.
                val getHead = async {
                    headFusion(action.figureHead, action.faceEffect)
                }
                // getBody.await() is called twice but returns the same finished value both times.
                state.copy(
                    figureHead = action.figureHead,
                    headEffect = headEffect,
                    bodyEffect = getBody.await(),
                    fusionResult = state.fusionResult.copy(
                        head = getHead.await(),
                        body = getBody.await().toPreviewState(),
                    )
                )
            }
        }
    }

    /**
     * Cold flow: each collection runs fusion again with the given state and action.
     */
    fun fusionFlow(state: FigureFusionState, action: FigureFusionAction) = flow<FigureFusionState> {
        emit(fusion(state, action))
    }

    private suspend fun headFusion(
        figureHead: FigureHead?,
        faceEffect: FaceEffect?
    ): FigureFusionResult.Head {
        // Without a head, the sizes and chin point default to 0 and the key to "".
        var width = figureHead?.width ?: 0
        var height = figureHead?.height ?: 0
        var chinPointX = figureHead?.chinPointX ?: 0
        var chinPointY = figureHead?.chinPointY ?: 0
        var key = figureHead?.previewImageUrl.orEmpty()
        // With no head, no effect or a "none" effect, the head's own preview URL and sizes are
        // returned without a network call.
        if (figureHead == null || faceEffect == null || faceEffect.isNoneEffect) {
            return FigureFusionResult.Head(
                imageUrl = key,
                sourceWidth = width,
                sourceHeight = height,
                chinPointX = chinPointX,
                chinPointY = chinPointY,
            )
        }
        // last() waits until the fusion flow completes and keeps only its final emission; an empty
        // flow throws NoSuchElementException.
        val result = repository.figureFusionFlow(
            imageUrl = key,
            figureHead = figureHead,
            headEffect = faceEffect
        ).last()
        when (result) {
            is SegmentResult.Failure -> throw result.exception
            // Ending in Idle means no result was produced, so it is treated as an error.
            SegmentResult.Idle -> {
                throw IllegalArgumentException("异常抠像状态")
            }
            is SegmentResult.Success -> {
                // A Success with null data keeps the head's original sizes and chin point, but
                // imageUrl still becomes segmentId.
                result.data?.let {
                    width = it.width
                    height = it.height
                    chinPointX = it.chinPointX
                    chinPointY = it.chinPointY
                }
                key = result.segmentId

            }
        }

        return FigureFusionResult.Head(
            imageUrl = key,
            sourceWidth = width,
            sourceHeight = height,
            chinPointX = chinPointX,
            chinPointY = chinPointY,
        )
    }

    @Throws(Exception::class)
    suspend fun save(
        state: FigureFusionState,
        image: FigureHeadImage
    ) {

        require(image.name.isNotEmpty()) { "name为空" }
        val headId = state.figureHead?.id
        require(headId != null) { "headId为空" }
        // A null effect gives "" through orEmpty, and a "none" effect fails takeIf and also gives
        // "". Any other effect gives its id.
        val faceEffectId = state.headEffect.takeIf { it == null || !it.isNoneEffect }?.id.orEmpty()
        val bodyEffectId = state.bodyEffect.takeIf { it == null || !it.isNoneEffect }?.id.orEmpty()
        val key = withContext(dispatcher) {
            // Throws if an earlier save already recycled and cleared this bitmap.
            val bitmap = requireNotNull(image.image) {
                "预览bitmap已回收，无法再保存为文件"
            }
            // The temp file name is the current time in milliseconds.
            val tempOutputFile = AppFileProvider.get(
                "temp",
                System.currentTimeMillis().toString()
            )
            BitmapUtils.saveBitmap(
                tempOutputFile,
                bitmap,
                Bitmap.CompressFormat.PNG,
            )
            // The bitmap is recycled before the upload, so a failed upload cannot be retried with
            // the same image object.
            bitmap.recycle()
            image.image = null
            val detail = uploadSuspendPlain(null, tempOutputFile, "image", "head_figure")
            detail.key
        }

        // Arguments are positional: bodyEffectId fills bodyId and faceEffectId fills headEffectId.
        val d = FigureSaveData(
            image.name,
            headId,
            bodyEffectId,
            faceEffectId,
            key
        )
        val client = SocketClient.getInstance()
        try {
            // Only the first "saveHeadFigureResult" event is taken. Any other event on the shared
            // socket channel is skipped, and the wait suspends until such a result arrives or the
            // coroutine is cancelled. It listens before the save is sent: the channel keeps no event
            // for a later listener, so an answer faster than that was lost and the page waited on.
            val result = coroutineScope {
                val answer = async(start = CoroutineStart.UNDISPATCHED) {
                    client.messageToClientApi.jsonObjectEvents
                        .filter { it.event == "saveHeadFigureResult" }
                        .map {
                            // The event data is turned into a string and parsed as JSON; a parse
                            // error ends save with an exception.
                            SerializeKits.fromJson(
                                it.data.toString(),
                                FigureResultData::class.java
                            )
                        }
                        .first()
                }
                client.messageToServerApi.onEvent(d.toEvent())
                answer.await()
            }
            // Any status other than "completed", including "failed" and null, throws
            // IllegalStateException.
            result.completedOrThrow()
        } catch (e: CancellationException) {
            client.messageToServerApi.onEvent(FigureCancelData().toEvent())
            throw e
        }
    }

    /**
     * Emits Unit once, after save returns.
     */
    fun saveFlow(state: FigureFusionState, action: FigureHeadImage) = flow<Unit> {
        emit(save(state, action))
    }

    /**
     * Reply to a save; status is compared with the literal strings "completed" and "failed".
     */
    data class FigureResultData(
        val status: String? = null,
        val code: String? = null
    ) : Serializable {
        fun isCompleted(): Boolean {
            return status == "completed"
        }

        fun isFailed(): Boolean {
            return status == "failed"
        }

        @Throws(IllegalStateException::class)
        fun completedOrThrow() {
            if (!isCompleted()) {
                throw IllegalStateException("code = $code")
            }
        }
    }

    /**
     * Payload of the save request; save passes "" rather than null for an effect that is missing
     * or "none".
     */
    data class FigureSaveData(
        val name: String,
        val headId: String,
        val bodyId: String,
        val headEffectId: String?,
        val previewKey:String
    ) : Serializable {
        /**
         * Sent under module "video"; save waits for the matching "saveHeadFigureResult" event.
         */
        fun toEvent(): BaseSocketEvent<FigureSaveData> {
            return BaseSocketEvent(
                data = this,
                module = "video",
                event = "saveHeadFigure"
            )
        }
    }

    /**
     * Has no fields; its event only tells the server to cancel the save in progress.
     */
    class FigureCancelData : Serializable {
        fun toEvent(): BaseSocketEvent<FigureCancelData> {
            return BaseSocketEvent(
                data = this,
                module = "video",
                event = "cancelSaveHeadFigure"
            )
        }
    }
}
