package com.prilanor.android.module.graphic.ui.dialog

import android.view.View
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.message.MessageTabTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * A subscription's order video in the video stream (a message's video): "编辑文档" asks first (DocumentDialog); its edit makes a
 * document of the video's content log at the backend (CreatingSubscribeDocumentDialog) and opens the editor on it (the dialog's
 * and the holder's GraphicClipAPI were empty proxies: the edit did nothing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.message"])
class CreatingSubscribeDocumentDialogTest {

    @Test
    fun anOrderVideosEditOpensTheEditorOnADocumentMadeOfIt() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        val user = StartHelper.signedInUser()
        AccountService.update(user)
        StandInBackend.call("PUT", "_stub/subscribe/message",
            "userId=${user.id}&subscribeId=s1&name=Order&content=v1&type=video&videoUrl=https://cdn.example/v1.mp4&source=videoClip&sourceId=log1")
        val (_, holder) = MessageTabTest.openVideoMessage("Order")
        holder.itemView.findViewById<View>(R.id.tvEdit)!!.performClick()
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.toEdit) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.toEdit)!!.performClick()

        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        StartHelper.waitUntil { editor.getDocument() != null }
        val made = (StandInBackend.call("GET", "1.0/clip/documents", "sid=&pageSize=10", user.sessionToken) as JSONObject)
            .getJSONArray("results").getJSONObject(0)
        assertEquals("log1", made.getString("subscribeLogId"))
        assertEquals(made.getString("id"), editor.getDocument()!!.id)
    }
}
