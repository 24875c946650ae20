package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The face fusion screen's rules in its view model, collected as FaceFusionActivity collects them: a picked record
 * waits for an effect, a record and an effect make a fusion task whose finished image becomes the screen's image;
 * a failed fusion leaves the applied record, effect and image as they were, and the next pick still fuses.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as DocumentViewModelTest's: the socket client is process-wide.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.effect"])
class FaceFusionViewModelTest {

    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        StartHelper.end()
    }

    /** The signed-in user's pending fusion tasks (the stand-in is one per JVM: another test's may wait there too). */
    private fun pendingTasks() = (StandInBackend.call("GET", "_stub/effects") as JSONObject).getJSONArray("results")
        .let { all -> (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("userId") == AccountService.user.id } }

    private fun put(path: String, form: String) = StandInBackend.call("PUT", path, form) as JSONObject

    /** The one fusion task the renderer has pending now, once the app listens for its result (a renderer takes its time). */
    private fun pendingTask(): JSONObject = StartHelper.run {
        waitUntil { pendingTasks().size == 1 }
        idle(1)
        pendingTasks().single()
    }

    @Test
    fun aRecordAndAnEffectFuseAndAFailedFusionLeavesTheAppliedOnes() {
        StartHelper.socketHost()
        val category = put("_stub/effect_materials/category", "name=cartoon").getString("id")
        val model = FaceFusionViewModel(false)
        StartHelper.waitUntil { model.uiState.value.categoryList != null }
        // (the stand-in is one per JVM: another test's categories may stand before this one)
        assertEquals(category, model.uiState.value.categoryList!!.last().id)
        assertFalse(model.uiState.value.categoryList!!.last().isReqFreeMaterial)

        val urls = ArrayList<String>()
        val failures = ArrayList<Throwable>()
        scope.launch {
            model.faceFusionEvent.collectLatest { fusion ->
                coroutineScope { fusion.onEach { urls += it }.catch { failures += it }.launchIn(this) }
            }
        }
        StartHelper.waitUntil { urls == listOf("") }

        // A record alone is applied at once; nothing is fused yet.
        val face = FaceRecord("r1", "http://127.0.0.1/face1.jpg")
        model.updateFaceRecord(face)
        StartHelper.idle()
        assertSame(face, model.uiState.value.faceRecord)
        assertEquals(0, pendingTasks().size)

        val cartoon = FaceEffect(id = "e1", name = "cartoon")
        model.applyEffect(cartoon)
        val first = pendingTask()
        assertEquals("http://127.0.0.1/face1.jpg", first.getString("fileUrl"))
        assertEquals("e1", first.getString("effectMaterialId"))
        assertEquals("face", first.getString("type"))
        put("_stub/effects/${first.getString("taskId")}", "status=completed&imageUrl=http://127.0.0.1/fused1.png")
        StartHelper.waitUntil { urls.lastOrNull() == "http://127.0.0.1/fused1.png" }
        assertSame(cartoon, model.uiState.value.faceEffect)

        // Another effect whose fusion fails: the toast's failure, and the applied ones stay.
        model.applyEffect(FaceEffect(id = "e2", name = "sketch"))
        val failed = pendingTask()
        assertEquals("e2", failed.getString("effectMaterialId"))
        put("_stub/effects/${failed.getString("taskId")}", "status=failed&code=906&message=no+face")
        StartHelper.waitUntil { failures.size == 1 }
        assertSame(cartoon, model.uiState.value.faceEffect)
        assertEquals("http://127.0.0.1/fused1.png", model.uiState.value.fusionUrl)

        // The next record still fuses, with the applied effect.
        model.updateFaceRecord(FaceRecord("r2", "http://127.0.0.1/face2.jpg"))
        val second = pendingTask()
        assertEquals("http://127.0.0.1/face2.jpg", second.getString("fileUrl"))
        assertEquals("e1", second.getString("effectMaterialId"))
        put("_stub/effects/${second.getString("taskId")}", "status=completed&imageUrl=http://127.0.0.1/fused2.png")
        StartHelper.waitUntil { urls.lastOrNull() == "http://127.0.0.1/fused2.png" }
        assertEquals("r2", model.uiState.value.faceRecord!!.id)
        assertEquals(1, failures.size)
    }
}
