package com.prilanor.android.module.album

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilanor.android.common.dialog.DialogPhotoPicker
import com.prilanor.android.data.Size2D
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.media.content.MediaStoreService
import com.prilanor.android.module.album.fragment.AlbumBucketFragment
import com.prilanor.android.module.album.fragment.CommonAlbumFragment
import com.prilanor.android.module.album.fragment.AlbumCategoryFragment
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.view.common.crop.CropOptions
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import android.media.MediaFormat
import android.os.SystemClock
import android.view.MotionEvent
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.api.album.business
import java.io.File
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/** The photo picker's album: the device's images listed by folder, one picked, copied and handed back as a path. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class AlbumPickTest {
    @After
    fun tearDown() = StartHelper.end()

    /** The device's media store: image rows (path, folder, size, time) and the videos it also holds. */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val cursor = MatrixCursor(projection)
            val rows = when (uri) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI -> images
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI -> videos
                else -> emptyList()
            }
            for (row in rows) cursor.addRow(projection!!.map { row[it] ?: 0 })
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        val images = ArrayList<Map<String, Any>>()
        val videos = ArrayList<Map<String, Any>>()

        /** The device's media store, emptied, and the media service over it (each test that picks from the album). */
        fun emptyMediaStore() {
            images.clear()
            videos.clear()
            MediaStoreService.imageList.clear()
            MediaStoreService.videoList.clear()
            Robolectric.buildContentProvider(MediaRows::class.java).create("media")
            // The splash starts the media service; Android creates it, so does this test.
            Robolectric.buildService(MediaStoreService::class.java).create()
        }

        /** The media store's row of a file: its path, name, size, time, folder, width and height, and a video's duration (ms). */
        fun row(file: File, folder: String, width: Int, height: Int, added: Long, mime: String, duration: Long = 3000L): Map<String, Any> = mapOf(
            MediaStore.MediaColumns._ID to images.size + videos.size + 1L, MediaStore.MediaColumns.DISPLAY_NAME to file.name,
            MediaStore.MediaColumns.DATA to file.absolutePath.toByteArray(), MediaStore.MediaColumns.WIDTH to width,
            MediaStore.MediaColumns.HEIGHT to height, MediaStore.MediaColumns.SIZE to file.length(),
            MediaStore.MediaColumns.DATE_ADDED to added, MediaStore.MediaColumns.DATE_MODIFIED to added,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to folder, MediaStore.MediaColumns.MIME_TYPE to mime,
            MediaStore.Video.Media.DURATION to duration,
        )

        /** A video on the device: its row, and the tracks the device's extractor reads from it (a video track, an audio one [withSound]). */
        fun video(file: File, folder: String, width: Int, height: Int, added: Long, duration: Long, withSound: Boolean) {
            videos += row(file, folder, width, height, added, "video/mp4", duration)
            val source = DataSource.toDataSource(file.absolutePath)
            ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", width, height).apply { setLong(MediaFormat.KEY_DURATION, duration * 1000) }, ByteArray(16))
            if (withSound) ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44_100, 1).apply { setLong(MediaFormat.KEY_DURATION, duration * 1000) }, ByteArray(16))
        }
    }

    internal fun image(name: String, folder: String, width: Int, height: Int, added: Long): File {
        val file = File(StartHelper.app.cacheDir, "dcim/$folder/$name").apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        images += row(file, folder, width, height, added, "image/jpeg")
        return file
    }

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
        emptyMediaStore()
    }

    private fun albumPage(page: Activity): Pair<CommonAlbumActivity, Intent> {
        StartHelper.idle()
        val started = shadowOf(page).nextStartedActivityForResult
        assertEquals(CommonAlbumActivity::class.java.name, started.intent.component!!.className)
        val album = Robolectric.buildActivity(CommonAlbumActivity::class.java, started.intent).setup().get()
        // (the grid's own items: its empty view, shown until the device's scan comes back, is an item of the wrapper too)
        StartHelper.waitUntil { grid(album)?.dataAdapter?.itemCount ?: 0 > 0 }
        return album to started.intent
    }

    internal fun grid(album: CommonAlbumActivity): RecyclerViewWrapper? =
        album.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<AlbumCategoryFragment>()
            .firstOrNull { it.isResumed }?.view?.findViewById(R.id.list)

    /** The resumed category's grid, laid out on a 1080 x 1920 screen. */
    internal fun laidOutGrid(album: CommonAlbumActivity) = grid(album)!!.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The album opened with up to 9 picks (its multi-select openers, graphic and shanjian, are out), and its grid. */
    private fun multiSelectAlbum(page: MainFrameActivity): Pair<CommonAlbumActivity, RecyclerViewWrapper> {
        AlbumApiImpl.openAlbumActivity(page).configure { it.albumState.openParams.selector.maxMultiSelectNum = 9 }
        val album = albumPage(page).first
        return album to laidOutGrid(album)
    }

    @Test
    fun theAlbumPageLaysItsGridOutInFourColumnsUnderTheTitleBar() {
        image("a.jpg", "Camera", 40, 30, 1_000)
        image("b.jpg", "Camera", 40, 30, 2_000)
        val page = StartHelper.open(MainFrameActivity::class.java)
        AlbumApiImpl.openAlbumActivity(page).configure { }
        val album = albumPage(page).first
        album.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        assertTrue(grid(album)!!.height > 1000)
        val (first, second) = (0..1).map { grid(album)!!.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(first.top, second.top)
        assertEquals(1080 / 4, first.width)
    }

    @Test
    fun theAvatarPickerHandsBackTheImagePickedInTheAlbum() {
        val older = image("a.jpg", "Camera", 40, 30, 1_000)
        val newest = image("b.jpg", "Screenshots", 60, 20, 3_000)
        image("c.jpg", "Camera", 30, 30, 2_000)
        val clip = File(StartHelper.app.cacheDir, "dcim/Camera/v.mp4").apply { writeBytes(ByteArray(64)) }
        videos += row(clip, "Camera", 64, 64, 4_000, "video/mp4")

        val page = StartHelper.open(MainFrameActivity::class.java)
        var picked: Any? = null
        page.showDialog(DialogPhotoPicker::class.java, mapOf("KEY_CROP_SIZE" to Size2D(200, 200), "KEY_TITLE_TEXT" to "头像"))
            .then { picked = it }
        StartHelper.idle()
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(com.prilanor.android.common.common.R.id.ll_item)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(com.prilanor.android.common.common.R.id.tv_item_name)?.text == "从相册选择" }
            .performClick()

        // Images only, newest first: the video is not offered.
        val (album, albumIntent) = albumPage(page)
        val list = laidOutGrid(album)
        // The grid may fill in more than one pass: wait for all three (a fourth row, or fewer, times out).
        StartHelper.waitUntil { list.adapter!!.itemCount == 3 }
        laidOutGrid(album) // again: rows that came in a later pass have no holders until the grid is laid out
        // The folder list: every image, then each folder with its count.
        val folders = album.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AlbumBucketFragment>().single().view as RecyclerViewWrapper
        val names = (folders.dataAdapter as AlbumBucketFragment.BucketAdapter).getItems(true)
        assertEquals(mapOf("MediaScanner.allInOne" to 3, "Screenshots" to 1, "Camera" to 2), names.associate { it.name to it.count })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StartHelper.idle()
        assertTrue(album.isFinishing)
        val result = shadowOf(album)
        shadowOf(page).receiveResult(albumIntent, result.resultCode, result.resultIntent)

        // The picked image is copied and sent to the crop page, which writes its output where asked.
        StartHelper.waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(page).nextStartedActivityForResult
        val options = crop.intent.getParcelableExtra<CropOptions>("KEY_OPTIONS")!!
        assertEquals(200 to 200, options.outputWidth to options.outputHeight)
        val copy = StartHelper.app.contentResolver.openInputStream(options.inputUri)!!.use { it.readBytes() }
        assertArrayEquals(newest.readBytes(), copy)
        older.copyTo(File(options.outputUri.path!!), overwrite = true)
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        StartHelper.idle()

        val path = picked as String
        // the crop page's output, slimmed to a short side of 720
        val slim = BitmapFactory.decodeFile(path)
        assertEquals(960 to 720, slim.width to slim.height)
    }

    @Test
    fun aFolderPickedInTheFolderListNarrowsTheGridToItsMedia() {
        image("a.jpg", "Camera", 40, 30, 1_000)
        image("b.jpg", "Screenshots", 60, 20, 3_000)
        image("c.jpg", "Camera", 30, 30, 2_000)
        val page = StartHelper.open(MainFrameActivity::class.java)
        val (album, list) = multiSelectAlbum(page)
        fun shown(): List<String> {
            laidOutGrid(album)
            return (0 until list.adapter!!.itemCount).mapNotNull { i ->
                ((list.findViewHolderForAdapterPosition(i) as? album.holder.AlbumItemHolder)?.item as? AlbumItem)?.mediaFile?.uri?.substringAfterLast('/')
            }
        }
        StartHelper.waitUntil { shown().size == 3 }
        val screen = album.supportFragmentManager.fragments.filterIsInstance<CommonAlbumFragment>().single()
        screen.binding.tvBucket.performClick()
        assertEquals(View.VISIBLE, screen.binding.layoutMore.visibility)
        val folders = album.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AlbumBucketFragment>().single().view as RecyclerViewWrapper
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        folders.layout(0, 0, 1080, 1920)
        val row = (0 until folders.childCount).map { folders.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvName)?.text == "Screenshots" }
        row.performClick()
        StartHelper.idle()

        StartHelper.waitUntil { shown() == listOf("b.jpg") }
        assertEquals("Screenshots", screen.binding.tvBucket.text.toString())
        assertEquals(View.GONE, screen.binding.layoutMore.visibility)
    }

    @Test
    fun aMediaPreviewedFromAMultiSelectAlbumComesBackSelected() {
        image("a.jpg", "Camera", 40, 30, 1_000)
        image("b.jpg", "Camera", 60, 20, 2_000)
        val page = StartHelper.open(MainFrameActivity::class.java)
        val (album, list) = multiSelectAlbum(page)
        val tapped = list.findViewHolderForAdapterPosition(1)!!
        val tappedUri = ((tapped as album.holder.AlbumItemHolder).item as AlbumItem).mediaFile.uri
        tapped.itemView.performClick()
        StartHelper.idle()

        // A tap on a cell opens the preview on that media; nothing is selected yet.
        val started = shadowOf(album).nextStartedActivityForResult
        assertEquals(AlbumPreviewActivity::class.java.name, started.intent.component!!.className)
        val preview = Robolectric.buildActivity(AlbumPreviewActivity::class.java, started.intent).setup().get()
        StartHelper.idle()
        assertEquals(tappedUri, (preview.adapter.currentItem as AlbumItem).mediaFile.uri)
        assertTrue(preview.binding.pager.findViewById<View>(R.id.image) != null)
        assertEquals("添加(0)", preview.binding.btnSelect.text)

        // Selected in the preview and added: the album holds it, its cell shows it first.
        preview.binding.tvSelect.performClick()
        assertEquals("1", preview.binding.tvSelect.text)
        assertEquals("添加(1)", preview.binding.btnSelect.text)
        preview.binding.btnSelect.performClick()
        assertTrue(preview.isFinishing)
        val result = shadowOf(preview)
        shadowOf(album).receiveResult(started.intent, result.resultCode, result.resultIntent)
        StartHelper.idle()
        assertEquals(listOf(tappedUri), album.viewModel.selectedItems.value!!.map { (it as AlbumItem).mediaFile.uri })
        // (the loaded thumbnails ask for a layout, which the window does at its own size: the grid laid out again)
        val cell = laidOutGrid(album).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("1", cell.findViewById<TextView>(R.id.tvSelect)!!.text)
    }

    @Test
    fun aSelectedVideoIsClippedFromThePreviewsClipButton() {
        val file = File(StartHelper.app.cacheDir, "dcim/Camera/v.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        // the device's extractor reads a 3 s video track from it
        video(file, "Camera", 64, 64, 4_000, 3_000, withSound = false)
        val page = StartHelper.open(MainFrameActivity::class.java)
        val (album, list) = multiSelectAlbum(page)
        // (cell 0 is the camera tile)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StartHelper.idle()
        val previewIntent = shadowOf(album).nextStartedActivityForResult.intent
        val preview = Robolectric.buildActivity(AlbumPreviewActivity::class.java, previewIntent).setup().get()
        StartHelper.idle()

        // The clip button shows once the video is selected; it opens the clip page on that video.
        assertEquals(View.GONE, preview.binding.btnClip.visibility)
        preview.binding.tvSelect.performClick()
        assertEquals(View.VISIBLE, preview.binding.btnClip.visibility)
        fun clipPage(): AlbumVideoClipActivity {
            preview.binding.btnClip.performClick()
            StartHelper.idle()
            val started = shadowOf(preview).nextStartedActivityForResult
            assertEquals(AlbumVideoClipActivity::class.java.name, started.intent.component!!.className)
            return Robolectric.buildActivity(AlbumVideoClipActivity::class.java, started.intent).setup().get().also {
                StartHelper.idle()
                // drawn, as on a screen (the bar places its handles when it draws)
                val bar = it.findViewById<View>(R.id.clipSeekbar)!!
                bar.draw(android.graphics.Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)))
                it.findViewById<View>(R.id.btnSubmit)!!.tag = started.intent
            }
        }
        var clip = clipPage()
        var bar = clip.findViewById<com.prilanor.android.module.album.widget.VideoClipSeekbar>(R.id.clipSeekbar)!!
        assertEquals(3000L, bar.durationMs)
        assertEquals("已选中3.0s", clip.findViewById<TextView>(R.id.tvClipTime)!!.text)

        // The right handle dragged in by a third of the track: the last second is cut off.
        val track = bar.width - 2 * bar.handleWidth
        val x = bar.width - bar.handleWidth / 2
        val y = bar.height / 2f
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x - track / 3, y, 0))
        assertEquals(0L to 2000L, bar.startTime to bar.endTime)
        assertEquals("已选中2.0s", clip.findViewById<TextView>(R.id.tvClipTime)!!.text)
        fun submit(clip: AlbumVideoClipActivity) {
            val submit = clip.findViewById<View>(R.id.btnSubmit)!!
            submit.performClick()
            assertTrue(clip.isFinishing)
            val result = shadowOf(clip)
            shadowOf(preview).receiveResult(submit.tag as Intent, result.resultCode, result.resultIntent)
            StartHelper.idle()
        }
        submit(clip)
        val saved = preview.viewModel.business.videoClipInfoMap.values.single()
        assertEquals(0L to 2000L, saved.startTimeMs to saved.endTimeMs)

        // Clipping it again starts from the range kept; a new range replaces it.
        StartHelper.idle(1)
        clip = clipPage()
        bar = clip.findViewById(R.id.clipSeekbar)!!
        assertEquals(0L to 2000L, bar.startTime to bar.endTime)
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.handleWidth / 2, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.handleWidth / 2 + track / 6, y, 0))
        assertEquals(500L to 2000L, bar.startTime to bar.endTime)
        // the right handle can't take the range below the 1 s minimum
        val right = bar.width + bar.endOffset - bar.handleWidth / 2
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, right - track, y, 0))
        assertEquals(500L to 1500L, bar.startTime to bar.endTime)
        submit(clip)
        val again: VideoClipResult = preview.viewModel.business.videoClipInfoMap.values.single()
        assertEquals(500L to 1500L, again.startTimeMs to again.endTimeMs)
    }

    /** The album's time formatter with hundredths: 50 ms is .05 of a second, 500 ms is .50. */
    @Test
    fun aTimeWithHundredthsShowsTheSecondsFraction() {
        assertEquals("00:01.05", app.util.TimeFormatter.formatMillis(1050, 2))
        assertEquals("00:00:01.50", app.util.TimeFormatter.formatTime(1500, true, 2))
    }
}
