/*
 * Exercises subscribe-link routing from a signed-in main frame through to the pay dialog. A
 * subscription record is registered with StandInBackend, the main frame is opened and settled, and
 * the link is forwarded through CommonService. The test waits until the frame's dialogs include a
 * PayMethodsDialog and then checks the goods that dialog holds against the record's fields. Every
 * test resets StartHelper and signs in first, and ends it afterwards.
 */
package app.route.handler

import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.pay.dialog.PayMethodsDialog
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** A subscribe link with an id (SubscribeRouteHandler's last branch) shows a paid subscription's pay dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SubscribeRouteTest {

    @Before
    fun setUp() {
        // Reset comes before signedInApp, so the sign-in is made on the helper's reset state.
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aSubscribeLinkShowsThePaidSubscriptionsPayDialog() {
        // The id here must be the same id the link passes later (s9). The price 1200 is checked
        // unchanged at the end.
        StandInBackend.call("PUT", "_stub/subscribe", "id=s9&name=Daily&channelId=ch1&price=1200&serviceUnit=月")
        val first = StartHelper.open(MainFrameActivity::class.java)
        StartHelper.idle()
        StartHelper.started()

        CommonService.forwardUri<java.io.Serializable>(first, "beldetor://app/subscribe?id=s9")
        // The dialog may appear only after the route has done its work, so the test polls the
        // frame's dialogs instead of checking right after forwardUri.
        StartHelper.waitUntil { first.dialogs.values.any { it is PayMethodsDialog } }

        // single() fails if there is no pay dialog or if there are several, so a link handled
        // twice also fails here.
        val goods = first.dialogs.values.filterIsInstance<PayMethodsDialog>().single().goods
        // The goods id is the subscription id with a "g-" prefix (s9 gives "g-s9"), while
        // subscribeId keeps the bare id.
        assertEquals(listOf("g-s9", "Daily", "s9"), listOf(goods.id, goods.name, goods.subscribeId))
        assertEquals(1200, goods.price)
    }
}
