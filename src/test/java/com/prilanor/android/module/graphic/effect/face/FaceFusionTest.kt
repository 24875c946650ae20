package com.prilanor.android.module.graphic.effect.face

import android.view.View
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.ip.image.ensureIPImageCover
import com.prilanor.android.module.graphic.segment.FaceSegmentTest
import java.net.URLEncoder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The IP cover dialog's "effect" choice
 * (`ensureIPImageCover`, the IP panel's and IP editor's cover pick). A user with no face record picks a photo
 * (uploaded, recorded as the face), the face fusion screen opens on the backend's effect categories, applies the
 * record and the first effect, the renderer's fused image becomes the screen's, and "next" hands its url back to
 * the dialog's caller.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as DocumentViewModelTest's: the socket client is process-wide.
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class],
    instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.effect"])
class FaceFusionTest {

    private val scope = MainScope()

    @After
    fun tearDown() = scope.cancel()

    private fun put(path: String, form: String) = StandInBackend.call("PUT", path, form) as JSONObject

    private fun pendingTasks() = (StandInBackend.call("GET", "_stub/effects") as JSONObject).getJSONArray("results")

    @Test
    fun theEffectChoiceHandsBackTheFusedImage() {
        val host = StartHelper.socketHost()
        val albumTest = FaceSegmentTest.albumWithAFace()
        val thumb = URLEncoder.encode(albumTest.image("cartoon.jpg", "Effects", 60, 60, 1_000).toURI().toString(), "UTF-8")
        val category = put("_stub/effect_materials/category", "name=cartoon").getString("id")
        val effect = put("_stub/effect_materials", "categoryId=$category&name=cartoon&thumbnailUrl=$thumb&memberType=free").getString("id")

        var cover: String? = null
        scope.launch { cover = ensureIPImageCover(host, false) }
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivEffect)!!.performClick()

        // No face record yet: the album asks for one, uploaded and recorded.
        FaceSegmentTest.pickTheFace(albumTest, host)

        // The fusion screen: the record and the first effect are applied, and their fusion is asked for.
        StartHelper.waitUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        val screenStart = shadowOf(host).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(FaceFusionActivity::class.java, screenStart.intent).setup().get()
        screen.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        StartHelper.waitUntil { pendingTasks().length() == 1 }
        StartHelper.idle(1) // (the renderer takes its time: the app listens for the result first)
        val task = pendingTasks().getJSONObject(0)
        assertEquals(effect, task.getString("effectMaterialId"))
        put("_stub/effects/${task.getString("taskId")}", "status=completed&imageUrl=$thumb")
        StartHelper.waitUntil { screen.viewModel.uiState.value.fusionUrl.isNotEmpty() }

        screen.binding.tvNext.performClick()
        StartHelper.waitUntil { screen.isFinishing }
        shadowOf(host).receiveResult(screenStart.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        StartHelper.waitUntil { cover != null }
        assertEquals(java.net.URLDecoder.decode(thumb, "UTF-8"), cover)
    }
}
