package com.prilanor.android.module.graphic

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilanor.android.common.common.R as CommonR
import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.module.graphic.audio.AudioDialog
import com.prilanor.android.module.graphic.audio.AudioLayout
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The graphic editor's recorder dialog, opened as `OpenRecordDialog` opens it (`showDialog(AudioDialog)`,
 * its result to the callback): a recording started and stopped (Robolectric's microphone gives silence)
 * is one segment, and "complete" hands back a WAV file holding exactly the recorded bytes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RecorderDialogTest {
    @After
    fun tearDown() = StartHelper.end()

    class Host : LocalActivityBase() {
        init {
            setViewProvider(ViewBindingLazy(AppBottomSheetDialogBinding::class.java))
        }
    }

    private fun frames(until: () -> Boolean) {
        repeat(2000) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
            Thread.sleep(2)
        }
        throw AssertionError("timed out")
    }

    private fun View.findLayout(): AudioLayout? = this as? AudioLayout
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findLayout() } }

    /** The recorder opened as `OpenRecordDialog` opens it, microphone allowed; [onResult] gets its result. */
    private fun openRecorder(onResult: (Any?) -> Unit = {}): Dialog {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        host.showDialog(AudioDialog::class.java, null).then { onResult(it) }
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    /** A recording started and stopped in [layout]: its segment's file. */
    private fun recordOneSegment(layout: AudioLayout): File {
        layout.btnRecord.performClick()
        frames { layout.hintText.text == "点击暂停录音" }
        // more than the shortest kept recording (1 s of 16 kHz mono 16-bit: 32000 bytes)
        frames { layout.recordView.selectRecordKey?.let { File(it).length() > 64000 } == true }
        val segment = File(layout.recordView.selectRecordKey!!)
        layout.btnRecord.performClick()
        frames { layout.hintText.text == "点击继续录音" }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, layout.btnComplete.visibility)
        return segment
    }

    @Test
    fun recordsAndCompletesAWaveFile() {
        var result: Any? = null
        var completed = false
        val dialog = openRecorder { result = it; completed = true }
        val layout = dialog.window!!.decorView.findLayout()!!
        assertEquals(View.VISIBLE, layout.btnImport.visibility)
        assertEquals(View.GONE, layout.btnComplete.visibility)

        val segment = recordOneSegment(layout)
        val recorded = segment.length()
        assertTrue(recorded > 64000)

        layout.btnComplete.performClick()
        frames { completed }
        val wav = File(result as String)
        assertTrue(wav.name.endsWith(".wav"))
        val bytes = wav.readBytes()
        assertEquals(recorded + 44, bytes.size.toLong())
        val header = ByteBuffer.wrap(bytes, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4))
        assertEquals("WAVE", String(bytes, 8, 4))
        assertEquals(1, header.getShort(22).toInt())
        assertEquals(16000, header.getInt(24))
        assertEquals(16, header.getShort(34).toInt())
        assertEquals(recorded, header.getInt(40).toLong())
        assertTrue(!dialog.isShowing)
    }

    /** The remove button asks first; its confirm deletes the selected segment and the dialog is back to import. */
    @Test
    fun theRemoveButtonDeletesTheSelectedSegmentOnceConfirmed() {
        val layout = openRecorder().window!!.decorView.findLayout()!!
        val segment = recordOneSegment(layout)
        Thread.sleep(600) // a click guard drops a second tap within 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        layout.btnRemove.performClick()
        val ask = StartHelper.awaitDialog(CommonR.id.btn_yes)
        assertEquals("确定删除选中录音吗？", ask.findViewById<TextView>(CommonR.id.tv_title)?.text?.toString())
        ask.findViewById<View>(CommonR.id.btn_yes)!!.performClick()
        frames { layout.btnImport.visibility == View.VISIBLE }
        assertFalse(segment.exists())
        assertEquals(View.GONE, layout.btnComplete.visibility)
        assertEquals(View.GONE, layout.btnRemove.visibility)
    }

    /** A recording stopped before the shortest kept length (1 s) is dropped with the limit's toast. */
    @Test
    fun aRecordingShorterThanASecondIsDroppedWithTheLimitsToast() {
        val layout = openRecorder().window!!.decorView.findLayout()!!
        ShadowToast.reset()
        layout.btnRecord.performClick()
        frames { layout.hintText.text == "点击暂停录音" && layout.recordView.selectRecordKey != null }
        val segment = File(layout.recordView.selectRecordKey!!)
        layout.btnRecord.performClick()
        frames { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("录制时长不可低于1s", ShadowToast.getTextOfLatestToast())
        frames { layout.btnImport.visibility == View.VISIBLE }
        assertFalse(segment.exists())
        assertEquals(View.GONE, layout.btnComplete.visibility)
    }

    /** With a segment recorded, the close button asks first; its "exit" closes the recorder. */
    @Test
    fun closingWithASegmentRecordedAsksFirstAndItsExitCloses() {
        val dialog = openRecorder()
        val layout = dialog.window!!.decorView.findLayout()!!
        recordOneSegment(layout)
        Thread.sleep(600) // a click guard drops a second tap within 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        layout.btnClose.performClick()
        val ask = StartHelper.awaitDialog(CommonR.id.btn_yes)
        assertEquals("确定要退出录音吗？", ask.findViewById<TextView>(CommonR.id.tv_title)?.text?.toString())
        assertTrue(dialog.isShowing)
        ask.findViewById<View>(CommonR.id.btn_yes)!!.performClick()
        frames { !dialog.isShowing }
    }
}
