/*
 * Tests the more menu on a row of the documents list that GraphicClipActivity shows. Each test
 * creates and titles a document through ClipApi, opens the list through
 * GraphicClipService.forwardGraphicClip and waits for the title. It then clicks the row's more
 * button and works the dialogs that ShadowDialog reports. A rename is checked both in the list and
 * in the backend's document detail, and a delete is checked to need the confirmation. setUp must
 * reset StartHelper and sign in before the API is first used.
 */
package com.prilanor.android.module.graphic

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiFactory
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.graphic.ui.activity.GraphicClipActivity
import com.prilanor.android.module.personal.ui.AboutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** A document's more menu in the documents list (DocumentMoreDialog): rename through RenameDocumentDialog, and delete. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DocumentMoreDialogTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Created lazily on first use, which happens inside a test, after setUp has signed in.
     */
    private val api by lazy { ApiFactory.createApi(ClipApi::class.java, null) }

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    /**
     * Only the latest dialog, and only while it is showing. A closed one gives null, which the
     * waits below rely on.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Titles of the shown rows only, in view-tree order.
     */
    private fun titles(root: View) = views(root).filter { it.id == R.id.tv_production && it.isShown }.map { (it as TextView).text.toString() }

    /** The documents list as the Create tab's module opens it, showing the stand-in's document named [title]. */
    private fun documentsWith(title: String): Pair<GraphicClipActivity, String> {
        // The document is created first and renamed afterwards, so the list opened below shows the
        // title.
        val id = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId
        StartHelper.await { api.renameDocument(id, title) }
        // An AboutActivity serves as the starting page for forwardGraphicClip.
        GraphicClipService.forwardGraphicClip(StartHelper.open(AboutActivity::class.java), false)
        val clip = StartHelper.follow(GraphicClipActivity::class.java)
        StartHelper.waitUntil { title in titles(clip.window.decorView) }
        return clip to id
    }

    /** The user's tap on the more button of the row titled [title]. */
    private fun openMore(root: View, title: String) {
        // The row is the title's direct parent. The more button is looked up inside it, so the
        // button belongs to that row.
        val row = views(root).first { it.id == R.id.tv_production && (it as TextView).text == title }.parent as View
        row.findViewById<View>(R.id.iv_more)!!.performClick()
        // The more menu counts as open once the latest shown dialog has tv_rename.
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.tv_rename) != null }
    }

    @Test
    fun renamedFromTheMoreMenuTheListShowsTheNewName() {
        val (clip, id) = documentsWith("旧名" + StartHelper.newPhone())
        val root = clip.window.decorView
        openMore(root, titles(root).first())
        shownDialog()!!.findViewById<View>(R.id.tv_rename)!!.performClick()
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.et_input) != null }
        val rename = shownDialog()!!
        rename.findViewById<EditText>(R.id.et_input)!!.setText("新名")
        rename.findViewById<View>(R.id.btn_confirm)!!.performClick()
        // Waits for the rename dialog to close before the list is read.
        StartHelper.waitUntil { !rename.isShowing }
        assertEquals("新名", titles(root).first())
        // The backend's production field must carry the new name too, not only the list.
        assertEquals("新名", StartHelper.await { api.documentDetail(id, false, false) }!!.production)
    }

    @Test
    fun deleteAsksFirstAndOnlyTheConfirmRemovesTheDocument() {
        val title = "删除" + StartHelper.newPhone()
        val (clip, _) = documentsWith(title)
        val root = clip.window.decorView
        openMore(root, title)
        shownDialog()!!.findViewById<View>(R.id.tv_delete)!!.performClick()
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.btn_yes) != null }
        // Cancelled: the confirmation closes and the document stays.
        val confirm = shownDialog()!!
        confirm.findViewById<View>(R.id.btn_cancel)!!.performClick()
        StartHelper.idle(1)
        // Cancel closes the confirmation, and the list still holds exactly this one title.
        assertFalse(confirm.isShowing)
        assertEquals(listOf(title), titles(root))

        // The menu is opened again for the second, confirmed delete.
        openMore(root, title)
        shownDialog()!!.findViewById<View>(R.id.tv_delete)!!.performClick()
        StartHelper.waitUntil { shownDialog()?.findViewById<View>(R.id.btn_yes) != null }
        shownDialog()!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { titles(root).isEmpty() }
        // The backend's document list must now be empty as well, not only the screen.
        assertEquals(0, StartHelper.await { api.loadDocuments("", 10, "title", "", -1, false) }!!.data.size)
    }
}
