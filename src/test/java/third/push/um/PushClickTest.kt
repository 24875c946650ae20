/*
 * Opens the main screen of a signed-in app, checks that its tvPersonal tab is not selected, and
 * starts the push channels. It then opens SystemChannelActivity the way a tapped notification
 * would, with a body extra holding a JSON message. Finally it checks that this activity finishes
 * and that the main screen, still running, now has tvPersonal selected.
 */
package third.push.um

import android.content.Intent
import android.view.View
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.beldetor.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** A tap on a push notification (the channel opens SystemChannelActivity with the message) opens the message's link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class PushClickTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aTappedMessageOpensItsLinkOnTheRunningApp() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val first = StartHelper.open(MainFrameActivity::class.java)
        StartHelper.idle()
        assertFalse(first.findViewById<View>(R.id.tvPersonal)!!.isSelected)
        // What the splash starts after consent: the push channels, with the app's callback.
        AppInitializer.initThird()

        // The link sits under extra.goUrl; body holds only the title and text.
        val message = JSONObject().put("body", JSONObject().put("title", "t").put("text", "x"))
            .put("extra", JSONObject().put("goUrl", "beldetor://app/me"))
        val tap = StartHelper.open(SystemChannelActivity::class.java,
            Intent(StartHelper.app, SystemChannelActivity::class.java).putExtra("body", message.toString()))
        StartHelper.idle()

        assertTrue(tap.isFinishing)
        assertTrue(first.findViewById<View>(R.id.tvPersonal)!!.isSelected)
    }
}
