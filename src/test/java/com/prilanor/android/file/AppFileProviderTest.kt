/*
 * Checks the app's file workspace on a Robolectric application: the directories and .nomedia
 * marker made at init, the trimming of one directory by size, and the cleaning of temp and cache
 * directories. Each test builds an AppFileProvider on the same application context and writes
 * zero-filled files of exact sizes through fill. This lets the byte counts that limit and clean
 * return be compared exactly with what is left on disk.
 */
package com.prilanor.android.file

import android.app.Application
import app.file.FileKits
import com.prilanor.android.common.module.file.AppFileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The app's file workspace as the start sets it up: its directories, the trimming of a cache
 * directory (AppInitializer limits videoCache) and the cleaning of temp and cache files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppFileProviderTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Writes a file of exactly the given number of zero bytes, so a directory's total size is the
     * plain sum of these counts.
     */
    private fun fill(dir: File, name: String, bytes: Int) = File(dir, name).writeBytes(ByteArray(bytes))

    @Test
    fun workspaceHidesItsMediaAndMakesItsDirs() {
        WorkspaceManager.init(AppFileProvider(context))
        val root = context.getExternalFilesDir(null)!!
        assertTrue(File(root, ".nomedia").isFile)
        for (dir in listOf("music", "video", "temp", "http", "videoCache", "apk")) {
            assertTrue(dir, File(root, dir).isDirectory)
        }
        val file = File(AppFileProvider.generate("temp", "jpg"))
        assertEquals(File(root, "temp"), file.parentFile)
        assertTrue(file.name.matches(Regex("\\d+\\.jpg")))
    }

    @Test
    fun limitTrimsOnlyPastTheMaximumDownToTheRateAndKeepsUidFiles() {
        val workspace = AppFileProvider(context)
        val dir = workspace.getDir("videoCache")
        fill(dir, "a.uid", 400)
        (1..6).forEach { fill(dir, "v$it.mp4", 100) }
        // Worked numbers: 400 bytes in a.uid plus six 100-byte files make 1000 bytes, which is not
        // past the 1000-byte maximum, so nothing is removed and 0 is returned.
        assertEquals(0L, workspace.limit("videoCache", 1000, 0.5f, AppFileProvider.NonUidFileFilter()))

        fill(dir, "v7.mp4", 100)
        // A seventh file makes 1100 bytes, past the maximum. The 600 bytes removed are the six
        // 100-byte .mp4 files. That leaves 500 bytes, the maximum times the rate 0.5: a.uid,
        // spared by NonUidFileFilter, plus one .mp4.
        assertEquals(600L, workspace.limit("videoCache", 1000, 0.5f, AppFileProvider.NonUidFileFilter()))
        assertEquals(500L, FileKits.getFileSize(dir))
        assertTrue(File(dir, "a.uid").exists())
    }

    @Test
    fun cleanEmptiesTempAndTheCachesOnlyWhenAskedTo() {
        val workspace = AppFileProvider(context)
        fill(workspace.getDir("temp"), "t", 10)
        fill(workspace.getDir("http"), "h", 20)
        // clean(false) returns 10, the bytes of the temp file alone, and the http file survives;
        // only clean(true) removes it.
        assertEquals(10L, workspace.clean(false))
        assertTrue(File(workspace.getDir("http"), "h").exists())
        workspace.clean(true)
        assertFalse(File(workspace.getDir("http"), "h").exists())
    }
}
