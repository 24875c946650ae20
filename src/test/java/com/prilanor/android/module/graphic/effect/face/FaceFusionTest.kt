package com.prilanor.android.module.graphic.effect.face

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.graphic.segment.FaceSegment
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
 * the dialog's caller. The screen's record list: its add entry and a tap on another record.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as DocumentViewModelTest's: the socket client is process-wide.
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class],
    instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.effect"])
class FaceFusionTest {

    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        StartHelper.end()
    }

    private fun put(path: String, form: String) = StandInBackend.call("PUT", path, form) as JSONObject

    /** The signed-in user's pending fusion tasks (the stand-in is one per JVM: another test's may wait there too). */
    private fun pendingTasks() = (StandInBackend.call("GET", "_stub/effects") as JSONObject).getJSONArray("results")
        .let { all -> (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("userId") == AccountService.user.id } }

    /**
     * A free "cartoon" effect in the stand-in's only category (the library is every user's and the stand-in one per
     * JVM: emptied first, as the screen applies the first category's first effect), its thumbnail (a photo of the
     * album) url-encoded, and its id.
     */
    private fun cartoonEffect(albumTest: AlbumPickTest): Pair<String, String> {
        StandInBackend.call("DELETE", "_stub/effect_materials")
        val thumb = URLEncoder.encode(albumTest.image("cartoon.jpg", "Effects", 60, 60, 1_000).toURI().toString(), "UTF-8")
        val category = put("_stub/effect_materials/category", "name=cartoon").getString("id")
        return thumb to put("_stub/effect_materials", "categoryId=$category&name=cartoon&thumbnailUrl=$thumb&memberType=free").getString("id")
    }

    /** The fusion screen the host was asked to start, laid out at a phone's size (its preview loads at its views' sizes). */
    private fun startedScreen(host: Activity): Pair<Intent, FaceFusionActivity> {
        StartHelper.waitUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(FaceFusionActivity::class.java, intent).setup().get()
        screen.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return intent to screen
    }

    @Test
    fun theEffectChoiceHandsBackTheFusedImage() {
        val host = StartHelper.socketHost()
        val albumTest = FaceSegmentTest.albumWithAFace()
        val (thumb, effect) = cartoonEffect(albumTest)

        var cover: String? = null
        scope.launch { cover = ensureIPImageCover(host, false) }
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivEffect)!!.performClick()

        // No face record yet: the album asks for one, uploaded and recorded.
        FaceSegmentTest.pickTheFace(albumTest, host)

        // The fusion screen: the record and the first effect are applied, and their fusion is asked for.
        val (screenStart, screen) = startedScreen(host)
        StartHelper.waitUntil { pendingTasks().size == 1 }
        StartHelper.idle(1) // (the renderer takes its time: the app listens for the result first)
        val task = pendingTasks().single()
        assertEquals(effect, task.getString("effectMaterialId"))
        put("_stub/effects/${task.getString("taskId")}", "status=completed&imageUrl=$thumb")
        StartHelper.waitUntil { screen.viewModel.uiState.value.fusionUrl.isNotEmpty() }

        screen.binding.tvNext.performClick()
        StartHelper.waitUntil { screen.isFinishing }
        shadowOf(host).receiveResult(screenStart, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        StartHelper.waitUntil { cover != null }
        assertEquals(java.net.URLDecoder.decode(thumb, "UTF-8"), cover)
    }

    /** The user's one pending fusion task, once the app listens for its result (a renderer takes its time). */
    private fun pendingTask(): JSONObject {
        StartHelper.waitUntil { pendingTasks().size == 1 }
        StartHelper.idle(1)
        return pendingTasks().single()
    }

    private fun faceRecords() = (StandInBackend.call("GET", "1.0/user_files", "type=image&scene=face&sid=&pageSize=10",
        AccountService.user.sessionToken) as JSONObject).getJSONArray("results")

    /**
     * The screen's record list (`FaceRecordListFragment`), the screen opened by `FaceFusionActivity.launch` for a user
     * with one face record: its add entry picks a photo in the album, recorded at the backend, listed after the entry
     * and fused with the applied effect; a tap on the other record fuses that one.
     */
    @Test
    fun theAddEntryRecordsAndFusesANewFaceAndATapFusesTheOther() {
        val host = StartHelper.socketHost()
        val albumTest = FaceSegmentTest.albumWithAFace()
        // (an effect for the screen to apply: the first of the stand-in's first category)
        val thumb = cartoonEffect(albumTest).first
        scope.launch { FaceSegment.ensureHasFaceRecord() }
        FaceSegmentTest.pickTheFace(albumTest, host)
        StartHelper.waitUntil { faceRecords().length() == 1 }
        val first = faceRecords().getJSONObject(0)

        scope.launch { FaceFusionActivity.launch(host, false, false) }
        val screen = startedScreen(host).second
        // The first record and the first effect are applied and fused.
        val firstTask = pendingTask()
        assertEquals(first.getString("fileUrl"), firstTask.getString("fileUrl"))
        val effect = firstTask.getString("effectMaterialId")
        put("_stub/effects/${firstTask.getString("taskId")}", "status=completed&imageUrl=$thumb")
        StartHelper.waitUntil { screen.viewModel.uiState.value.fusionUrl.isNotEmpty() }

        // The add entry: a photo picked in the album is recorded, listed after the entry, applied and fused.
        val list = screen.supportFragmentManager.findFragmentById(R.id.flFaceRecord)!!.requireView() as RecyclerView
        StartHelper.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        StartHelper.tapRow(list, list.findViewHolderForAdapterPosition(0)!!.itemView)
        FaceSegmentTest.pickTheFace(albumTest, screen)
        StartHelper.waitUntil { faceRecords().length() == 2 }
        val added = faceRecords().getJSONObject(0)
        val addedTask = pendingTask()
        assertEquals(added.getString("fileUrl"), addedTask.getString("fileUrl"))
        // (a pick is applied with its fusion's result)
        put("_stub/effects/${addedTask.getString("taskId")}", "status=completed&imageUrl=$thumb")
        StartHelper.waitUntil { screen.viewModel.uiState.value.faceRecord?.id == added.getString("id") }

        // A tap on the first record fuses it with the applied effect.
        StartHelper.waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        StartHelper.idle(1)
        StartHelper.tapRow(list, list.findViewHolderForAdapterPosition(2)!!.itemView)
        val chosenTask = pendingTask()
        assertEquals(first.getString("fileUrl"), chosenTask.getString("fileUrl"))
        assertEquals(effect, chosenTask.getString("effectMaterialId"))
        put("_stub/effects/${chosenTask.getString("taskId")}", "status=completed&imageUrl=$thumb")
        StartHelper.waitUntil { screen.viewModel.uiState.value.faceRecord?.id == first.getString("id") }
    }
}
