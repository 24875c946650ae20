package tv.beldetor.app.route

import android.content.Intent
import android.view.View
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.beldetor.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import third.push.um.SystemChannelActivity
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import tv.beldetor.app.splash.SplashActivity

/**
 * A push tapped while no screen of the app stands (AppInitializer.PushMessageReceiver's restart branch): the
 * app starts again from its launcher, and the push's link opens once the first page stands.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (as SocketClientTest): the navigator and AppInitializer keep the Application of the first test
// of a sandbox, and only its activities reach the navigator's waiting listeners (and the restart).
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["third.push.um"])
class PushColdStartTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aPushTappedWithNoScreenOpenRestartsTheAppAndOpensItsLinkOnTheFirstPage() {
        StartHelper.reset()
        StartHelper.signedInApp()
        AppInitializer.initThird()

        val message = JSONObject().put("body", JSONObject().put("title", "t").put("text", "x"))
            .put("extra", JSONObject().put("goUrl", "beldetor://app/me"))
        val tap = StartHelper.open(SystemChannelActivity::class.java,
            Intent(StartHelper.app, SystemChannelActivity::class.java).putExtra("body", message.toString()))
        StartHelper.idle()
        assertTrue(tap.isFinishing)

        // the launcher's page, as Android starts it for the restart
        val launch = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        StartHelper.open(SplashActivity::class.java, launch)
        StartHelper.idle(4)
        val first = StartHelper.followOnceStarted(MainFrameActivity::class.java)
        StartHelper.idle()

        assertTrue(first.findViewById<View>(R.id.tvPersonal)!!.isSelected)
    }
}
