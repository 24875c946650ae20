package com.prilanor.android.module.graphic.ui.edit

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The editor's document panel's "智能配图" (`EditDocumentFragmentUp.setAiMaterial` -> `MaterialRepository.setAiMaterial`),
 * hosted as EditDocumentFragmentUpTest hosts it: confirmed, the scene's text goes to the backend as a
 * "textMapMaterial" task under the loading tip; the renderer's materials (over the socket) become the scene's, and
 * the tip closes. The tip's cancel, tapped, ends the wait: a later result changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
// EditDocumentFragmentUpTest's sandbox (the socket client is process-wide).
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.viewmodel"])
class AiMaterialTest {
    @After
    fun tearDown() = StartHelper.end()

    /** The user's pending text tasks at the backend (the stand-in is one per JVM: other tests' tasks may wait too). */
    private fun pendingTasks() = (StandInBackend.call("GET", "_stub/effects") as JSONObject).getJSONArray("results")
        .let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
        .filter { it.getString("userId") == AccountService.user.id && it.getString("type") == "textMapMaterial" }

    /** The tip's text view while the loading tip shows. */
    private fun tip(): TextView? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById(R.id.tv_hint)

    /** The user's tap on the panel's AI button, confirmed on its alert; the loading tip shows and the text task waits at the backend. */
    private fun askForMaterials(fragment: EditDocumentFragmentUp): JSONObject {
        StartHelper.idle(1) // (a click guard drops a tap within 500 ms of the last)
        StartHelper.tapRow(fragment.requireView(), fragment.requireView().findViewById(R.id.tvAiPicture)!!)
        StartHelper.idle()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { pendingTasks().size == 1 }
        StartHelper.waitUntil { tip()?.text?.toString() == "智能配图中" }
        StartHelper.idle(1) // (the renderer takes its time: the app listens for the result first)
        return pendingTasks().single()
    }

    @Test
    fun theScenesTextBringsMaterialsUnderTheTipAndItsCancelEndsTheWait() {
        val activity = StartHelper.socketHost()
        val model = ViewModelProvider(activity)[DocumentViewModel::class.java]
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "春天的花")), "")
        model.saveDocumentSafe(made)
        StartHelper.waitUntil {
            StandInBackend.call("GET", "1.0/clip/documents/${made.id}", token = AccountService.user.sessionToken).toString().contains("春天的花")
        }
        val fragment = EditDocumentFragmentUp()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        model.getDocument(made.id)
        StartHelper.waitUntil { model.currentScene.value?.allText == "春天的花" }

        val task = askForMaterials(fragment)
        assertEquals("textMapMaterial", task.getString("type"))
        assertEquals("春天的花", task.getString("text"))
        StandInBackend.call("PUT", "_stub/effects/${task.getString("taskId")}",
            """{"status":"completed","materials":[{"url":"https://cdn.example/flower.jpg","thumbnailUrl":"https://cdn.example/flower-s.jpg"}]}""")
        StartHelper.waitUntil { tip() == null }
        val scene = model.currentScene.value!!
        assertEquals(listOf("https://cdn.example/flower.jpg"), scene.materials!!.map { it.url })
        assertEquals("network", scene.materials!!.single().source)

        // Asked again and cancelled on the tip: the tip closes, and the renderer's later result is not applied.
        val again = askForMaterials(fragment)
        val cancel = tip()!!.rootView.findViewById<View>(R.id.tvCancel)!!
        StartHelper.tapRow(cancel.rootView, cancel)
        StartHelper.waitUntil { tip() == null }
        StandInBackend.call("PUT", "_stub/effects/${again.getString("taskId")}",
            """{"status":"completed","materials":[{"url":"https://cdn.example/tree.jpg","thumbnailUrl":"https://cdn.example/tree-s.jpg"}]}""")
        StartHelper.idle(1)
        assertEquals(listOf("https://cdn.example/flower.jpg"), model.currentScene.value!!.materials!!.map { it.url })
        assertNull(tip())
    }
}
