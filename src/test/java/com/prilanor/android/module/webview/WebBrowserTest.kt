/*
 * Tests the in-app browser by driving the real pages under Robolectric, with a web view shadow
 * that records every load together with its headers. Most tests start from termsPage, which opens
 * the login page, taps its agreement link and follows the browser that starts. The tests then
 * reach the web view's client, its chrome client and the script bridge named beldetor through
 * Robolectric's shadows. Bridge calls run on a separate thread that is joined, and the main looper
 * is then idled so the UI work they post has run before the assertions. setUp resets the app and
 * waits for the fetched config, because the expected addresses come from it.
 */
package com.prilanor.android.module.webview

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.util.Base64
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.widget.TextView
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.webview.WebViewFragment
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.LoginActivity
import com.prilanor.android.module.webview.ui.ActInternalBrowser
import com.prilanor.android.module.message.subscribe.recommend.SubscribeListActivity
import com.prilanor.android.webview.WebViewOption
import com.prilanor.android.webview.WebViewWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import com.prilanor.android.media.MediaFileUtils
import tv.beldetor.app.wxapi.WXEntryActivity
import webview.bridge.JsInterface
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.splash.SplashActivity
import com.prilanor.android.common.helper.AgreementSpan
import com.prilanor.android.module.entity.MConfig
import tv.beldetor.app.R as AppR
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import com.prilanor.android.common.common.R as CommonR
import com.prilanor.android.module.account.R as AccountR

/** The in-app browser: a link on the login page opens it, it loads the page, and back closes it; links the page follows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, WebBrowserTest.LoadRecordingWebView::class])
class WebBrowserTest {
    @After
    fun tearDown() = StartHelper.end()

    /** Robolectric's web view, keeping every load (the page loads its address, then a reload script). */
    @Implements(WebView::class)
    class LoadRecordingWebView : ShadowWebView() {
        // Each web view gets its own shadow, so every page's list is separate; a second browser's
        // loads never mix with the first one's. The headers are copied with toMap, and a load with
        // no headers is kept as null.
        val loads = ArrayList<Pair<String, Map<String, String>?>>()

        @Implementation
        override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>?) {
            // The load is recorded before it is handed to Robolectric's own loadUrl, so the
            // shadow's usual bookkeeping still runs after it.
            loads += url to additionalHttpHeaders?.toMap()
            super.loadUrl(url, additionalHttpHeaders)
        }
    }

    /**
     * Each test starts from a reset app whose privacy consent is already given; only the consent
     * dialog test turns it back off.
     */
    @Before
    fun setUp() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        // the config the app fetched at its start (the agreement links)
        ConfigService.getConfig(StartHelper.app) { ConfigService.update(it) }
        // The tests compare loaded addresses with userAgreement, so they must not start before the
        // asynchronous config fetch has filled it in.
        StartHelper.waitUntil { ConfigService.config.userAgreement != null }
    }

    /**
     * single throws if the browser holds no WebViewFragment or more than one, so every test gets
     * exactly one page.
     */
    private fun page(browser: ActInternalBrowser) =
        browser.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()

    /** The browser on the service terms, opened from the login page's link. */
    private fun termsPage(): WebViewFragment {
        val login = StartHelper.open(LoginActivity::class.java)
        login.findViewById<View>(AccountR.id.tv_agreement)!!.performClick()
        // The first idle lets the click post the browser's start; the second lets the new browser
        // create its fragment and issue the first load.
        StartHelper.idle()
        val browser = StartHelper.follow(ActInternalBrowser::class.java)
        StartHelper.idle()
        return page(browser)
    }

    /** What the page's script calls (window.beldetor); its calls come on another thread, as the bridge expects. */
    private fun WebViewFragment.js() = shadowOf(web()).getJavascriptInterface("beldetor") as JsInterface

    /** The web view's client asked whether it should load a link the page follows. */
    private fun WebViewFragment.follows(url: String) = shadowOf(web()).webViewClient.shouldOverrideUrlLoading(web(), request(url))

    /**
     * A stub request for the client callbacks; mainFrame defaults to true, and the error test
     * passes false to stand for a picture inside the page.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The thread is joined before the idle, so all work the bridge posted to the main looper is
     * already queued when idle drains it.
     */
    private fun bg(call: () -> Unit) {
        Thread(call).apply { start(); join() }
        StartHelper.idle()
    }

    private fun WebViewFragment.web() = binding.webView.originView as WebViewWrapper

    /**
     * Shadow.extract returns the recording shadow of this particular web view, which exposes its
     * loads list.
     */
    private fun WebViewFragment.loads() = Shadow.extract<LoadRecordingWebView>(web()).loads

    @Test
    fun theServiceTermsOpenInTheBrowserWithTheirTitleAndBackClosesIt() {
        val page = termsPage()
        val browser = page.requireActivity()

        assertEquals(browser.getString(AccountR.string.app_service_term), page.binding.titleBar.mainTitle.text.toString())
        // The first recorded load is the page's address; any later loads, such as the reload
        // script, follow it.
        val (url, headers) = page.loads().first()
        assertEquals(ConfigService.config.userAgreement, url)
        // the stand-in's pages are not the service's domain: no session token goes with them
        assertNull(headers)

        // The page cannot go back in its history here, so back is expected to close the browser.
        page.binding.titleBar.leftBack.performClick()
        StartHelper.idle()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun theAppNotBuiltForDebuggingKeepsThePageClosedToRemoteDebugging() {
        val page = termsPage()

        // An option that was never set would read null, so this checks that the value is
        // explicitly false.
        assertEquals(false, page.web().options[WebViewOption.Debug])
    }

    @Test
    fun backGoesBackInThePagesHistoryFirst() {
        val page = termsPage()
        // With a history to go back in, back must call goBack once and leave the activity running.
        shadowOf(page.web()).setCanGoBack(true)

        page.binding.titleBar.leftBack.performClick()
        StartHelper.idle()

        assertEquals(1, shadowOf(page.web()).goBackInvocations)
        assertFalse(page.requireActivity().isFinishing)
    }

    @Test
    fun theOptionsReloadThePage() {
        val page = termsPage()
        // The reload's load is the first entry after the current size, so it is found at index
        // before.
        val before = page.loads().size

        page.binding.titleBar.rightOption.performClick()
        StartHelper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_reload)!!.performClick()
        StartHelper.idle()

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(ConfigService.config.userAgreement, page.loads()[before].first)
    }

    @Test
    fun aNetworkFailureOfThePageShowsTheErrorStateAndItsRetryLoadsAgain() {
        val page = termsPage()
        val client = shadowOf(page.web()).webViewClient
        val url = ConfigService.config.userAgreement!!

        // a picture of the page failing leaves the page as it is
        client.onReceivedError(page.web(), request("$url/a.png", mainFrame = false), error(-2))
        StartHelper.idle()
        assertEquals(View.GONE, page.binding.vgStates.visibility)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("C--2"))

        // The same error for the main frame shows the error state, and its retry button loads the
        // address again.
        client.onReceivedError(page.web(), request(url), error(-2))
        StartHelper.idle()
        assertEquals(View.VISIBLE, page.binding.vgStates.visibility)
        val before = page.loads().size
        page.binding.stateView.btnAction.performClick()
        StartHelper.idle()
        assertEquals(url, page.loads()[before].first)
    }

    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    @Test
    fun thePagesTitleReplacesTheLinksTitleUnlessItIsAnAddress() {
        val page = termsPage()
        val chrome = shadowOf(page.web()).webChromeClient
        val linkTitle = page.binding.titleBar.mainTitle.text.toString()

        // A title that is itself an address keeps the link's title; any other title replaces it
        // and also becomes the session's share title.
        chrome.onReceivedTitle(page.web(), "https://127.0.0.1/pages/user-agreement")
        StartHelper.idle()
        assertEquals(linkTitle, page.binding.titleBar.mainTitle.text.toString())

        chrome.onReceivedTitle(page.web(), "用户协议")
        StartHelper.idle()
        assertEquals("用户协议", page.binding.titleBar.mainTitle.text.toString())
        assertEquals("用户协议", page.session.shareTitle)

        // the page's own command
        bg { page.js().invokeSetTitle("协议") }
        assertEquals("协议", page.binding.titleBar.mainTitle.text.toString())
    }

    @Test
    fun linksToAppsLeaveTheBrowserAndABlankPageShowsTheErrorState() {
        val page = termsPage()

        // true means the client handles the link itself; for the weixin scheme it sends an
        // ACTION_VIEW intent with the link as data.
        assertTrue(page.follows("weixin://dl/business/?t=abc"))
        StartHelper.idle()
        val sent = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals("weixin://dl/business/?t=abc", sent.dataString)

        // about:blank is also handled by the client and shows the error state instead of loading.
        assertTrue(page.follows("about:blank"))
        StartHelper.idle()
        assertEquals(View.VISIBLE, page.binding.vgStates.visibility)
    }

    @Test
    fun aWebLinkLoadsInThePageAndALinkOfNoKnownSchemeIsRefused() {
        val page = termsPage()

        // false lets the web view load an https link itself, and the fragment's url now reports
        // that address.
        assertFalse(page.follows("https://help.example/faq"))
        assertEquals("https://help.example/faq", page.url)

        // The ftp link is handled but starts nothing; forwardUri on its own rejects the same link
        // with the message the client got.
        assertTrue(page.follows("ftp://files.example/terms.pdf"))
        StartHelper.idle()
        assertNull(shadowOf(StartHelper.app).nextStartedActivity)
        var refused: Throwable? = null
        CommonService.forwardUri<Serializable>(page, "ftp://files.example/terms.pdf").exception { refused = it }
        StartHelper.idle()
        assertEquals("不合法链接", refused!!.message)
    }

    @Test
    fun anAppLinkThePageFollowsOpensItsPage() {
        val page = termsPage()
        // An app-scheme link is handed to the app's router, which starts that scheme's activity.
        assertTrue(page.follows("beldetor://app/subscribe/intro"))
        StartHelper.idle()
        assertEquals(SubscribeListActivity::class.java.name, shadowOf(StartHelper.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePageOpensAnotherPageInANewBrowserAndOnlyTheServicesDomainGetsTheSessionToken() {
        val page = termsPage()
        // The signed-in user is put into AccountService so the bridge and the browser see a
        // session.
        val user = StartHelper.signedInUser().also { AccountService.update(it) }
        StartHelper.idle()

        // a tap on the page a while after it opened (the navigator refuses a second start of a page within 400 ms)
        StartHelper.idle(1)
        // invokeUrlScheme with a web address starts a new browser instead of loading the address
        // in this page.
        bg { page.js().invokeUrlScheme("https://h5.service.example/vip") }
        val next = page(StartHelper.follow(ActInternalBrowser::class.java))
        StartHelper.idle()
        val (url, headers) = next.loads().first()
        assertEquals("https://h5.service.example/vip", url)
        // Only the service domain's page carries the user's session token in the X-SESSION-TOKEN
        // header; the terms page's load had no headers at all.
        assertEquals(user.sessionToken, headers!!["X-SESSION-TOKEN"])
    }

    @Test
    fun theSessionTokenIsGivenToThePageOnlyWhenSignedIn() {
        val page = termsPage()
        // Signed out, the bridge returns an empty string rather than null.
        assertEquals("", page.js().invokeSessionToken())

        val user = StartHelper.signedInUser().also { AccountService.update(it) }
        assertEquals(user.sessionToken, page.js().invokeSessionToken())
    }

    @Test
    fun thePageSetsTheStatusBarThemeAndHidesAndShowsTheTitleBar() {
        val page = termsPage()
        val decor = page.requireActivity().window.decorView

        // As asserted, "DARK" sets the light-status-bar flag (dark icons) and "light" clears it.
        bg { page.js().invokeStatusTheme("DARK") }
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        bg { page.js().invokeStatusTheme("light") }
        assertEquals(0, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        // 0 hides the title bar and 1 shows it again.
        bg { page.js().invokeTopNavigationBar(0) }
        assertEquals(View.GONE, page.binding.titleBar.visibility)
        bg { page.js().invokeTopNavigationBar(1) }
        assertEquals(View.VISIBLE, page.binding.titleBar.visibility)
    }

    @Test
    fun thePageClosesItsBrowser() {
        val page = termsPage()
        bg { page.js().invokePopWebview() }
        assertTrue(page.requireActivity().isFinishing)
    }

    /** The share sheet's last row (copy the link) puts the shared link on the clipboard. */
    private fun copiedLinkOfTheShareSheet(): String {
        // A RecyclerView in a dialog that was never laid out has no child rows, so it is measured
        // and laid out at 1080 by 400 to create them.
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(CommonR.id.rvShare)!!.apply { measure(0, 0); layout(0, 0, 1080, 400) }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(CommonR.id.tv_title)!!.text == "复制链接" }.performClick()
        StartHelper.idle()
        // The copy row is expected to put the link on the clipboard as its first item.
        val clipboard = StartHelper.app.getSystemService(ClipboardManager::class.java)
        return clipboard!!.primaryClip!!.getItemAt(0).text.toString()
    }

    @Test
    fun thePageSharesWhatItDescribes() {
        val page = termsPage()
        bg { page.js().invokeShowShareView("""{"shareTitle":"会员","shareText":"开通会员","shareUrl":"https://h5.service.example/vip","shareImageUrl":""}""") }
        assertEquals("https://h5.service.example/vip", copiedLinkOfTheShareSheet())
    }

    @Test
    fun thePageSharesItselfWhenItDescribesNothing() {
        val page = termsPage()
        // Following a web link sets page.url, which the empty share call then shares.
        page.follows("https://help.example/faq")
        bg { page.js().invokeShowShareView() }
        assertEquals("https://help.example/faq", copiedLinkOfTheShareSheet())
    }

    @Test
    fun thePageOpensWechatOnlyWhenItIsInstalled() {
        val page = termsPage()
        // Without WeChat installed, the bridge only shows the wx_avilible toast and starts no
        // activity.
        bg { page.js().invokeAppOpenWeixin() }
        assertEquals(page.getString(R.string.wx_avilible), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(StartHelper.app).nextStartedActivity)

        StartHelper.installWechat()
        bg { page.js().invokeAppOpenWeixin() }
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(StartHelper.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWechatAuthorizationGivesThePageTheWechatUser() {
        val page = termsPage()
        StartHelper.installWechat()
        bg { page.js().invokeWechatAuthorization() }
        // WXEntryActivity is opened with the answer the WeChat app would send back, carrying a
        // code made unique by a fresh phone number.
        StartHelper.open(WXEntryActivity::class.java, StartHelper.wechatAnswer("wxcode-" + StartHelper.newPhone()))
        // The user reaches the page asynchronously, as a javascript: load calling
        // bindWechatCallback, so the test waits for that load.
        StartHelper.waitUntil { page.loads().any { it.first.startsWith("javascript:bindWechatCallback(") } }

        val script = page.loads().last { it.first.startsWith("javascript:bindWechatCallback(") }.first
        // The script itself is the failure message, so a mismatch prints what the page was given.
        assertTrue(script, script.contains("微信用户wxco"))
    }

    @Test
    fun aPictureThePageSavesLandsInTheAlbum() {
        val page = termsPage()
        // A 4 by 4 PNG is Base64-encoded with NO_WRAP so that the JSON string built from it holds
        // no line breaks.
        val png = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).let { bitmap ->
            Base64.encodeToString(ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray(), Base64.NO_WRAP)
        }
        // Earlier toasts are cleared, so the wait below ends only on the toast from this save.
        ShadowToast.reset()

        bg { page.js().invokeSaveBase64File("""{"file":"$png","type":"image"}""") }
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("已成功保存到相册", ShadowToast.getTextOfLatestToast())
        val album = File(MediaFileUtils.getSaveDirectory(page.getString(R.string.application_dcim_sub_dir)))
        // The saved file goes to the app's DCIM subdirectory, with a name starting with js_ and
        // the .png extension.
        assertTrue(album.listFiles()!!.any { it.name.startsWith("js_") && it.name.endsWith(".png") })
    }

    @Test
    fun theConsentDialogsPrivacyLinkOpensThePolicyOnceTheLinksAreFetched() {
        // Consent is not given this time, so the splash page shows the consent dialog holding the
        // agreement links.
        AppInitializer.setAgreePrivacyDialog(false)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(StartHelper.app, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        StartHelper.open(SplashActivity::class.java, launcher)
        // The splash page is given time to run its start and show the dialog before it is looked
        // up.
        StartHelper.idle(4)
        val brief = ShadowDialog.getLatestDialog().findViewById<TextView>(AppR.id.tvBrief)!!
        // links not known yet: the tap fetches them first
        ConfigService.update(MConfig())

        (brief.text as Spanned).getSpans(0, brief.text.length, AgreementSpan::class.java)[1].onClick(brief)
        // Index 1 is the second agreement span, the privacy link; its browser starts only after
        // the config fetch ends, so followOnceStarted waits for that start.
        val page = page(StartHelper.followOnceStarted(ActInternalBrowser::class.java))
        StartHelper.idle()

        assertEquals(brief.context.getString(R.string.app_privacy_policy), page.binding.titleBar.mainTitle.text.toString())
        // The page loads the policy address from the config that was just fetched, not from the
        // emptied one.
        assertTrue(page.loads().first().first.endsWith("pages/privacy"))
    }

    @Test
    fun aPageOpenedAfterASignInLoadsAndASignInLaterLoadsItAgain() {
        // a sign-in earlier in this launch: the sign-in event keeps it
        LoginService.notifyLoginSuccess()
        StartHelper.idle()
        val page = termsPage()
        val url = ConfigService.config.userAgreement
        // A sign-in notified before the page opened still lets it load its address first.
        assertEquals(url, page.loads().first().first)

        val before = page.loads().size
        // A sign-in while the page is open loads the page's address again as its next load.
        LoginService.notifyLoginSuccess()
        StartHelper.idle()
        assertEquals(url, page.loads()[before].first)
    }
}
