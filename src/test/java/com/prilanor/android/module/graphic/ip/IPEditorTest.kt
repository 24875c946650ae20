package com.prilanor.android.module.graphic.ip

import android.app.Activity
import android.widget.TextView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.service.ConfigSuccess
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.graphic.service.GraphicEvent
import com.prilanor.android.module.personal.ui.AboutActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The IP image editor as the service opens it (`forwardIPCreate`, the subscribe route's "ipImage"): the
 * filled-in image is saved at the backend under the subscription, told to the service's listeners and
 * handed back as the screen's result; a blank name saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class IPEditorTest {

    private val scope = MainScope()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    @After
    fun tearDown() {
        scope.cancel()
        StartHelper.end()
    }

    /** What the service tells its listeners of IP images. */
    private val events = ArrayList<GraphicEvent>()

    /** The editor as the service opens it, [name] typed (when given), the brief typed and a cover picked. */
    private fun filledEditor(name: String?): IPEditorActivity {
        GraphicClipService.ipImageEvent.onEach { events += it }.launchIn(scope)
        val host = StartHelper.open(AboutActivity::class.java)
        GraphicClipService.forwardIPCreate(host, null, "sub1")
        val editor = StartHelper.follow(IPEditorActivity::class.java)
        // The preview card shows the sample name until one is typed.
        assertEquals("李小闪", editor.findViewById<TextView>(R.id.tv_show_name)!!.text.toString())
        name?.let { editor.findViewById<TextView>(R.id.et_name)!!.text = it }
        editor.findViewById<TextView>(R.id.et_content)!!.text = "金牌导师"
        // The cover as a pick leaves it (the album, the cut-out and the upload are the segment's).
        editor.avatarUrl = "http://127.0.0.1/ip.png"
        return editor
    }

    @Test
    fun aCreatedImageIsSavedToldAndHandedBack() {
        val editor = filledEditor("小闪\n")
        assertEquals("小闪", editor.findViewById<TextView>(R.id.tv_show_name)!!.text.toString())
        editor.refreshCover()
        editor.findViewById<TextView>(R.id.btn_save)!!.performClick()
        StartHelper.waitUntil { editor.isFinishing }

        val saved = (events.single() as ConfigSuccess).config
        assertEquals("小闪", saved.name)
        assertEquals("金牌导师", saved.brief)
        assertEquals("http://127.0.0.1/ip.png", saved.avatar)
        assertTrue(saved.id!!.startsWith("ip"))
        val result = shadowOf(editor).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(saved, result.getSerializableExtra("result") as IPConfig)
    }

    @Test
    fun aBlankNameSavesNothing() {
        val editor = filledEditor(null)
        editor.findViewById<TextView>(R.id.btn_save)!!.performClick()
        StartHelper.idle(1)
        assertFalse(editor.isFinishing)
        assertTrue(events.isEmpty())
    }
}
