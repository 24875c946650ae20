package tv.beldetor.app.route

import android.view.View
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.personal.ui.AboutActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.io.Serializable

/**
 * A first-page tab link (`beldetor://app/message`, MessageRouteHandler) forwarded from a page while the first
 * page does not run (Router.route's other branch; PushClickTest walks a running one): the first page opens on
 * that tab.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (as SocketClientTest): the navigator and AppInitializer keep the Application of the first test
// of a sandbox, and only its activities reach the navigator's waiting listeners (and the restart).
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["route"])
class TabLinkTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aTabLinkWithNoFirstPageRunningOpensItOnThatTab() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val page = StartHelper.open(AboutActivity::class.java)
        StartHelper.idle()

        CommonService.forwardUri<Serializable>(page, "beldetor://app/message")
        StartHelper.idle()

        val first = StartHelper.follow(MainFrameActivity::class.java)
        StartHelper.idle()
        assertTrue(first.findViewById<View>(R.id.tvMessage)!!.isSelected)
    }
}
