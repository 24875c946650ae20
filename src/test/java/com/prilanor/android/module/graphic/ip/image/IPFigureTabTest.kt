package com.prilanor.android.module.graphic.ip.image

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.effect.figure.FigureFusionActivity
import com.prilanor.android.module.graphic.effect.figure.FigureFusionTest
import com.prilanor.android.module.graphic.effect.figure.FigureFusionViewModel
import com.prilanor.android.module.graphic.GraphicEditorTest
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.module.websocket.WebService
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.module.graphic.ip.image.IPImagePanelTest.Companion.longPress
import com.prilanor.android.module.graphic.ip.image.IPImagePanelTest.Companion.tapText
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import org.robolectric.shadows.ShadowDialog

/**
 * The IP image panel's figure-head tab as the base opens it (`showFragment("frag_ip_tag")`, then the tab): the list
 * has its "add" entry and the stand-in's head figures; the add entry (the user has a head) opens the figure fusion
 * screen, which applies the user's head and the first head style; saving it under a name makes a head figure on the
 * stand-in (socket "saveHeadFigure") and the screen closes; the tab lists the new figure and a tap on it selects it
 * on the panel. A long-pressed figure is deleted (row and stand-in) once both asks are confirmed; a tap on a figure
 * whose head or body is gone asks once ("unavailable"), then deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class IPFigureTabTest {
    @After
    fun tearDown() = StartHelper.end()

    private fun figureTab(fm: FragmentManager): IPFigureListFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? IPFigureListFragment ?: figureTab(it.childFragmentManager) }

    @Test
    fun theTabListsTheStandInsFiguresAndAFusionSavedThereIsPicked() {
        StartHelper.reset()
        // the splash's web service, which makes the socket client (not left to an earlier test of the sandbox)
        WebService().onStart()
        StartHelper.idle()
        // The save goes over the user's socket, waited for once a screen is open (the socket may wait for the app to
        // come to the foreground).
        val user = StartHelper.signedInApp()
        StandInBackend.call("PUT", "_stub/head_figure/head",
            "userId=${user.id}&previewImageUrl=https://cdn.example/head.png&width=280&height=280&chinPointX=140&chinPointY=260")
        StandInBackend.call("PUT", "_stub/face_style", "name=卡通&thumbnailUrl=https://cdn.example/s.png&memberType=free")

        val editor = GraphicEditorTest.openEditor()
        StartHelper.waitUntil { SocketClient.getInstance().connected }
        editor.showFragment("frag_ip_tag")
        StartHelper.idle()
        editor.findViewById<View>(R.id.flFigureHead)!!.performClick()
        StartHelper.idle()
        val tab = { figureTab(editor.supportFragmentManager) }
        // Only the "add" entry: the user has a head but no saved figure yet.
        StartHelper.waitUntil { tab()?.figureViewModel?.configs?.items?.size == 1 }
        assertTrue(tab()!!.figureViewModel.configs.items.single().isAdd)

        val list = tab()!!.requireView() as RecyclerView
        StartHelper.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        StartHelper.tapRow(list, list.findViewHolderForAdapterPosition(0)!!.itemView)
        val tapped = SystemClock.uptimeMillis()
        val fusion = StartHelper.followOnceStarted(FigureFusionActivity::class.java)
        val fusionModel = ViewModelProvider(fusion)[FigureFusionViewModel::class.java]
        // The user's head is applied, then the first entry of the style list ("no effect").
        StartHelper.waitUntil { fusionModel.state.value.figureHead != null && fusionModel.state.value.headEffect != null }
        assertEquals("https://cdn.example/head.png", fusionModel.state.value.figureHead!!.previewImageUrl)

        FigureFusionTest.saveAs(fusion, "我的数字人")

        // The saved figure is listed after the "add" entry, and a tap picks it on the panel.
        StartHelper.waitUntil { tab()!!.figureViewModel.configs.items.size == 2 }
        val saved = tab()!!.figureViewModel.configs.items[1]
        assertEquals("我的数字人", saved.name)
        StartHelper.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // The list drops a tap within 500 ms (of the app's clock) of its last one.
        StartHelper.waitUntil { SystemClock.uptimeMillis() > tapped + 500 }
        StartHelper.tapRow(list, list.findViewHolderForAdapterPosition(1)!!.itemView)
        StartHelper.waitUntil { editor.ipImageViewModel.selectedConfig?.id == saved.id }
    }

    /** The user's own head figure on the stand-in ([enable] false: its head or body was deleted). */
    private fun figure(userId: String, enable: Boolean) = StandInBackend.call("PUT", "_stub/head_figure",
        "userId=$userId&name=我的数字人&thumbnailUrl=https://cdn.example/f.png&enable=$enable") as JSONObject

    /** The editor's figure tab once it lists the "add" entry and the user's one figure; its list. */
    private fun figureTab(editor: GraphicEditActivity): RecyclerView {
        editor.showFragment("frag_ip_tag")
        StartHelper.idle()
        editor.findViewById<View>(R.id.flFigureHead)!!.performClick()
        StartHelper.idle()
        StartHelper.waitUntil { figureTab(editor.supportFragmentManager)?.figureViewModel?.configs?.items?.size == 2 }
        val list = figureTab(editor.supportFragmentManager)!!.requireView() as RecyclerView
        StartHelper.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        return list
    }

    private fun onTheStandIn(id: String, token: String?) =
        StandInBackend.call("GET", "1.0/clip/head_figure", "pageSize=20", token).toString().contains(id)

    @Test
    fun aLongPressedFigureIsDeletedOnceBothAsksAreConfirmed() {
        StartHelper.reset()
        val user = StartHelper.signedInApp()
        val id = figure(user.id!!, true).getString("id")
        val editor = GraphicEditorTest.openEditor()
        val list = figureTab(editor)

        longPress(list, list.findViewHolderForAdapterPosition(1)!!.itemView)
        // nothing is deleted before the asks: the delete item, then the alert's delete
        assertTrue(onTheStandIn(id, user.sessionToken))
        tapText(ShadowDialog.getLatestDialog()!!.window!!.decorView, "删除数字头像")
        StartHelper.awaitDialog(R.id.btn_yes).findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { figureTab(editor.supportFragmentManager)!!.figureViewModel.configs.items.size == 1 }
        assertFalse(onTheStandIn(id, user.sessionToken))
    }

    @Test
    fun aTapOnAFigureWhoseHeadIsGoneAsksOnceThenDeletesIt() {
        StartHelper.reset()
        val user = StartHelper.signedInApp()
        val id = figure(user.id!!, false).getString("id")
        val editor = GraphicEditorTest.openEditor()
        val list = figureTab(editor)

        StartHelper.tapRow(list, list.findViewHolderForAdapterPosition(1)!!.itemView)
        val ask = StartHelper.awaitDialog(R.id.btn_yes)
        assertTrue(onTheStandIn(id, user.sessionToken))
        ask.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { figureTab(editor.supportFragmentManager)!!.figureViewModel.configs.items.size == 1 }
        assertFalse(onTheStandIn(id, user.sessionToken))
    }
}
