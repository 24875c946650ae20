package com.prilanor.android.module.personal

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.module.personal.ui.PersonalFragment
import com.prilanor.android.module.personal.ui.SettingActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.net.InetSocketAddress
import java.net.URL
import kotlin.random.Random
import com.prilanor.android.common.common.R as UpdateR
import com.prilanor.android.module.beldetor.R as MainR

/** The about page's update check (settings -> about -> the update row), against the config the stand-in answers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AboutTest {
    /**
     * The fixed seed 11 makes the bytes the same on every run; the installer's content is compared
     * with them byte for byte.
     */
    private val apk = Random(11).nextBytes(30_000)
    private lateinit var cdn: HttpServer

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
        // the package's download server, on the stand-in's host
        cdn = HttpServer.create(InetSocketAddress(URL(StandInBackend.baseUrl).host, 0), 0)
        // Sends the exact length as Content-Length before the body; closing the body ends the
        // exchange.
        cdn.createContext("/app.apk") { ex -> ex.sendResponseHeaders(200, apk.size.toLong()); ex.responseBody.use { it.write(apk) } }
        cdn.start()
    }

    @After
    fun stop() {
        StartHelper.end()
        // Stops the server at once, without waiting for open exchanges.
        cdn.stop(0)
    }

    /** Personal tab -> settings -> about. */
    private fun openAbout(): AboutActivity {
        val page = StartHelper.open(MainFrameActivity::class.java)
        page.findViewById<View>(MainR.id.tvPersonal)!!.performClick()
        StartHelper.idle()
        val tab = page.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
        tab.requireView().findViewById<View>(R.id.item_setting)!!.performClick()
        StartHelper.idle()
        StartHelper.follow(SettingActivity::class.java).findViewById<View>(R.id.item_about)!!.performClick()
        StartHelper.idle()
        return StartHelper.follow(AboutActivity::class.java)
    }

    /** A newer version (its package at [file] on the download server) offered from the about page's update row: the update dialog. */
    private fun offered(file: String): Dialog {
        StandInBackend.call("PUT", "_stub/config/lowerVersionRequired", "version=99.0.0&updateVersionBrief=修复了一些问题")
        StandInBackend.call("PUT", "_stub/config/installPackageDownloadLink", "value=http://${cdn.address.hostString}:${cdn.address.port}/$file")
        // The update row is tapped only after both config values are put, so the check reads them.
        openAbout().findViewById<View>(R.id.item_update)!!.performClick()
        return StartHelper.awaitDialog(UpdateR.id.tvUpdate)
    }

    @Test
    fun aNewerVersionIsOfferedAndItsPackageDownloadedAndHandedToTheInstaller() {
        val dialog = offered("app.apk")
        assertEquals("修复了一些问题", dialog.findViewById<TextView>(UpdateR.id.tvDesc)!!.text.toString())

        dialog.findViewById<View>(UpdateR.id.tvUpdate)!!.performClick()
        // The download runs asynchronously, so this waits until an ACTION_VIEW intent is queued.
        StartHelper.waitUntil { shadowOf(StartHelper.app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(StartHelper.app).nextStartedActivity
        // The APK MIME type, which hands the file to the package installer.
        assertEquals("application/vnd.android.package-archive", install.type)
        // Reads the file back through the content resolver from the intent's URI and expects
        // exactly the served bytes.
        assertArrayEquals(apk, StartHelper.app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
        // a second later the dialog offers installing it
        StartHelper.idle(1)
        assertEquals("立即安装", dialog.findViewById<TextView>(UpdateR.id.tvUpdate)!!.text.toString())
    }

    @Test
    fun withoutANewerVersionThePageSaysItIsTheLatest() {
        val about = openAbout()
        // Clears earlier toasts, so the wait below only sees a toast raised by this tap.
        ShadowToast.reset()
        about.findViewById<View>(R.id.item_update)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        // Beyond the toast, no update dialog may appear.
        assertNull(StartHelper.dialogWith(UpdateR.id.tvUpdate))
    }

    @Test
    fun aPackageTheServerLacksEndsInAFailureMessageAndNoInstall() {
        // No context is registered for gone.apk, so the server's default handler answers 404.
        val dialog = offered("gone.apk")
        ShadowToast.reset()
        dialog.findViewById<View>(UpdateR.id.tvUpdate)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // (a server's refusal is told as the downloader reports it: any failure not of the file is "网络异常")
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("下载失败"))
        // A failed download must start no activity at all, the installer included.
        assertNull(shadowOf(StartHelper.app).nextStartedActivity)
    }
}
