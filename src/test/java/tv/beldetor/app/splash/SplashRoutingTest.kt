/*
 * Each test launches SplashActivity from a launcher intent under one stored state: no consent,
 * consent refused, a signed-in user, a session the backend has ended, a required newer version, or
 * a required invite code. Tests set that state through StartHelper, AppInitializer,
 * AccountService, ConfigService or the backend's `_stub` routes before launch(). Afterwards they
 * either click the dialog the splash shows or read which activities StartHelper reports as
 * started. launch() builds the intent a launcher tap sends and runs StartHelper.idle(4) before
 * handing the splash back.
 */
package tv.beldetor.app.splash

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.common.R as UpdateR
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.InvitationActivity
import com.prilanor.android.module.account.ui.LoginActivity
import com.prilanor.android.module.create.CreateMainFragment
import com.prilanor.android.module.create.CreateVisible
import com.prilanor.android.module.entity.MAgentPromote
import com.prilanor.android.module.entity.MConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.CoreApplication
import tv.beldetor.app.R
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The launch: privacy consent first, then the page the user's state calls for. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SplashRoutingTest {
    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    fun tearDown() = StartHelper.end()

    @Before
    fun setUp() {
        // Only a reset happens here. Tests that need consent or a signed-in user set it
        // themselves, so the consent tests start with nothing stored.
        StartHelper.reset()
    }

    private fun launch(): SplashActivity {
        // ACTION_MAIN with CATEGORY_LAUNCHER and FLAG_ACTIVITY_NEW_TASK is the intent a launcher
        // tap sends. The splash therefore handles the same intent as on a cold start.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(StartHelper.app, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val splash = StartHelper.open(SplashActivity::class.java, launcher)
        StartHelper.idle(4)
        return splash
    }

    @Test
    fun firstLaunchAsksConsentStoresItAndSignedOutUserGetsLogin() {
        launch()
        // With no consent stored, a dialog shows and no page starts until the dialog is answered.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(StartHelper.started().isEmpty())

        // Agreeing both stores the consent and lets the launch go on. A signed-out user is then
        // sent to LoginActivity, never to MainFrameActivity.
        dialog.findViewById<View>(R.id.tvAgree)!!.performClick()
        assertTrue(AppInitializer.isAgreePrivacyDialog())
        val started = StartHelper.awaitStarted()
        // The started list is passed as the failure message, so a failure shows what did start
        // instead.
        assertTrue(started.toString(), LoginActivity::class.java in started)
        assertFalse(MainFrameActivity::class.java in started)
    }

    @Test
    fun refusingConsentLeavesTheAppWithoutConsentStored() {
        launch()
        // Refusing must leave consent unstored, mark the application as exited and start no login
        // page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNoAgree)!!.performClick()
        StartHelper.idle(4)

        assertFalse(AppInitializer.isAgreePrivacyDialog())
        assertTrue(CoreApplication.getInstance().isExited)
        assertFalse(LoginActivity::class.java in StartHelper.started())
    }

    @Test
    fun storedConsentSkipsTheDialogAndSignedInUserGetsTheFirstPage() {
        // signedInApp leaves consent stored as well as a user, since this test expects no consent
        // dialog.
        StartHelper.signedInApp()
        launch()
        val started = StartHelper.awaitStarted()
        // The check `!= true` passes both when no dialog was ever shown and when the latest one
        // has closed.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertTrue(started.toString(), MainFrameActivity::class.java in started)
        assertFalse(LoginActivity::class.java in started)
    }

    /** The first page, its Create tab's modules in, drawn at a phone's size as the start command saves it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFirstPageDrawsWithItsCreateTab() {
        StartHelper.signedInApp()
        launch()
        StartHelper.awaitStarted()
        // The first page is opened directly once the launch has started its pages. The single()
        // call fails unless exactly one Create tab fragment is attached.
        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        // Drawing waits until the Create tab's state reports CONTENT, so the module list is in the
        // views being drawn.
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        StartHelper.idle(1)

        val view = page.window.decorView
        // Measured and laid out at exactly 1080 by 2340 pixels before drawing, because an unlaid
        // view would draw nothing at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2340)
        // Drawing the module list decodes the graphic module's corner image (CreateModuleDecoration).
        view.draw(Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aSessionTheBackendEndedSignsOutWithItsMessage() {
        val user = StartHelper.signedInApp()
        // The session is ended on the backend only. The app still holds its token, so the launch's
        // signed-in calls are refused and the app signs out.
        StandInBackend.call("POST", "1.0/logout", token = user.sessionToken)
        // Cleared before launch, so the toast check below counts only toasts from this launch.
        ShadowToast.reset()
        launch()

        StartHelper.waitUntil { !AccountService.isLogin }
        StartHelper.idle()
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"))
    }

    @Test
    fun aNewerVersionTheConfigAsksForIsOfferedFirst() {
        // Consent is stored but no user is signed in, which is why declining the update leads on
        // to LoginActivity.
        AppInitializer.setAgreePrivacyDialog(true)
        // The backend's config now names 1.1.0 as the lowest accepted version. The update dialog
        // must show before any page starts.
        StandInBackend.call("PUT", "_stub/config/lowerVersionRequired", "version=1.1.0&updateVersionBrief=1.1.0")
        launch()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(StartHelper.started().isEmpty())
        dialog.findViewById<View>(UpdateR.id.tvNotYet)!!.performClick()
        assertTrue(LoginActivity::class.java in StartHelper.awaitStarted())
    }

    @Test
    fun requiredInviteCodeSendsUninvitedUserToTheInvitePage() {
        AppInitializer.setAgreePrivacyDialog(true)
        // The signed-in user has not been invited.
        AccountService.update(StartHelper.signedInUser(invited = false))
        // As the app last fetched the config, and as the backend gives it now.
        ConfigService.update(MConfig(agent = MAgentPromote(registerInviteCode = "required")))
        // The requirement is set in the backend's config as well as the local one, so both the
        // cached and the fetched config call for an invite code.
        StandInBackend.call("PUT", "_stub/config/agent", "registerInviteCode=required")
        launch()
        val started = StartHelper.awaitStarted()
        // An uninvited user under a required invite code is sent to InvitationActivity, not to the
        // first page.
        assertTrue(started.toString(), InvitationActivity::class.java in started)
        assertFalse(MainFrameActivity::class.java in started)
    }
}
