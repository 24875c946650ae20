/*
 * Opens PersonalEditActivity from the settings' profile row and checks the nickname save, the rule
 * that enables saving, the avatar's path and the upload's errors. The test answers each step of
 * the avatar path by hand, in order. It writes a JPEG to the output file of the camera request. It
 * then resolves the crop request to its crop activity and runs that activity. Finally it hands the
 * crop result back to the edit page, which uploads the photo and sets avatarKey. setUp also waits
 * for the fetch that follows sign-in, so the page starts from the fetched user.
 */
package com.prilanor.android.module.personal

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.common.widget.ActionTitleBar
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.personal.ui.PersonalEditActivity
import com.prilanor.android.module.personal.ui.SettingActivity
import com.prilanor.android.view.common.crop.CropImageActivity
import com.prilanor.android.view.common.crop.CropOptions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/** The edit-profile page the settings open: the nickname it saves, when it lets the user save, and the avatar upload behind it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class ProfileEditTest {
    @After
    fun tearDown() = StartHelper.end()

    private lateinit var user: Muser

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
        StartHelper.awaitSignInFetch()
    }

    private fun openEditPage(): PersonalEditActivity {
        val settings = StartHelper.open(SettingActivity::class.java)
        settings.findViewById<View>(R.id.item_modify_info)!!.performClick()
        StartHelper.idle()
        return StartHelper.follow(PersonalEditActivity::class.java)
    }

    /**
     * The title bar's right option is the save button; the rule test reads its enabled state.
     */
    private fun PersonalEditActivity.save() = findViewById<ActionTitleBar>(R.id.titleBar)!!.rightOption

    /**
     * The user as the backend now stores it.
     */
    private fun backendUser() = StandInBackend.call("GET", "1.0/users/info", token = user.sessionToken) as JSONObject

    @Test
    fun aNewNicknameIsSavedOnTheBackendAndInTheAccount() {
        val page = openEditPage()
        assertEquals(user.name, page.findViewById<EditText>(R.id.et_name)!!.text.toString())
        assertEquals("${user.userNo}", page.findViewById<TextView>(R.id.tv_id)!!.text.toString())

        page.findViewById<EditText>(R.id.et_name)!!.setText("新昵称")
        page.save().performClick()

        // Saving finishes the page once the backend has the new name.
        StartHelper.waitUntil { page.isFinishing }
        assertEquals("新昵称", backendUser().getString("name"))
        // The local account is updated as well.
        assertEquals("新昵称", AccountService.user.name)
    }

    @Test
    fun savingIsAllowedOnlyForAChangedNameOfTwoCharactersOrMore() {
        val page = openEditPage()
        val name = page.findViewById<EditText>(R.id.et_name)!!
        // An unchanged name and the one-character name 新 both leave saving off, the
        // three-character 新名字 turns it on, and the original name turns it off again.
        assertFalse(page.save().isEnabled)
        name.setText("新")
        assertFalse(page.save().isEnabled)
        name.setText("新名字")
        assertTrue(page.save().isEnabled)
        name.setText(user.name)
        assertFalse(page.save().isEnabled)
        // A new avatar alone is a change.
        page.avatarKey = "common/image/avatar/x.png"
        // The name is changed and then changed back only so the page runs its check again with
        // avatarKey set; the name ends unchanged, so only the avatar counts as a change.
        name.setText(user.name + " ")
        name.setText(user.name)
        assertTrue(page.save().isEnabled)
    }

    /** Clicks the picker dialog's row that shows [text]. */
    private fun clickRow(text: String) {
        // A depth-first search for a TextView with exactly that text.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // Climbs from the text to its nearest ancestor that has a click listener, which is the
        // clickable row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    /** The next request the page started for a result with that action (the settings' start of the page comes first). */
    private fun startedForResult(page: Activity, action: String): ShadowActivity.IntentForResult {
        // Requests with other actions are taken and dropped until one matches, with a new wait
        // before each.
        while (true) {
            StartHelper.waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
            val started = shadowOf(page).nextStartedActivityForResult
            if (started.intent.action == action) return started
        }
    }

    /**
     * Writes a solid blue JPEG of the given size at quality 90.
     */
    private fun File.writeImage(width: Int, height: Int) = outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoTakenForTheAvatarIsUploadedAndBecomesTheUsersAvatar() {
        // A camera app answers the capture request; the crop page crops the photo.
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(StartHelper.app.packageManager).apply {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val page = openEditPage()
        page.findViewById<View>(R.id.tv_change_avatar)!!.performClick()
        StartHelper.idle()
        // Picks the camera row of the picker dialog.
        clickRow("拍照")
        StartHelper.idle()

        val capture = startedForResult(page, MediaStore.ACTION_IMAGE_CAPTURE)
        // The page supplies the output URI; the test writes a 1200×900 photo into externalCacheDir
        // under that URI's last path segment.
        val photo = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(page.externalCacheDir, photo.lastPathSegment!!).writeImage(1200, 900)
        // No data intent is needed, since the photo is already in the output file.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null)

        // The crop request's action ends with the package name.
        val crop = startedForResult(page, "com.prilanor.android.view.crop.${page.packageName}")
        val options = crop.intent.getParcelableExtra<CropOptions>("KEY_OPTIONS")!!
        // The crop asks for a square output.
        assertEquals(options.outputWidth, options.outputHeight)
        // The page the manifest registers for the request crops the framed part and answers with its path.
        val target = page.packageManager.resolveActivity(crop.intent, 0)!!.activityInfo.name
        // The crop page is built from a copy of the same intent, aimed at the resolved class.
        val cropPage = Robolectric.buildActivity(CropImageActivity::class.java, Intent(crop.intent).setClassName(page, target)).setup().get()
        // Waits until the bitmap is loaded and a crop frame exists before confirming.
        StartHelper.waitUntil { cropPage.bitmap != null && cropPage.cropView.cropRect.width() > 0 }
        cropPage.findViewById<View>(com.prilanor.android.view.common.R.id.btn_confirm)!!.performClick()
        StartHelper.waitUntil { cropPage.isFinishing }
        val answer = shadowOf(cropPage)
        assertEquals(Activity.RESULT_OK, answer.resultCode)
        // The cropped file at outputUri is square.
        BitmapFactory.decodeFile(options.outputUri.path).apply { assertEquals(width, height) }
        shadowOf(page).receiveResult(crop.intent, answer.resultCode, answer.resultIntent)

        // The slimmed photo is uploaded; saving makes it the user's avatar, served by the backend.
        StartHelper.waitUntil { page.avatarKey != null }
        assertTrue(page.save().isEnabled)
        page.save().performClick()
        StartHelper.waitUntil { page.isFinishing }
        val avatar = backendUser().getString("avatar")
        assertEquals(avatar, AccountService.user.avatar)
        // The avatar the backend serves is at most 720 pixels wide and square, although the photo
        // was 1200×900.
        val served = BitmapFactory.decodeStream(URL(avatar).openStream())
        assertTrue(served.width <= 720 && served.width == served.height)
    }

    @Test
    fun aFailedUploadReportsWhy() {
        // A file that is gone, and a signed-out app (no upload credentials), fail with the reason.
        val image = File(StartHelper.app.cacheDir, "avatar.png").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        // The path with .gone appended does not exist, so the upload fails with 文件不存在.
        val missing = MainScope().async { runCatching { uploadSuspendPlain(null, image.path + ".gone", "image", "avatar") } }
        StartHelper.waitUntil { missing.isCompleted }
        assertTrue(missing.getCompleted().exceptionOrNull()!!.message!!.startsWith("文件不存在"))
        // Clearing the account removes the session, so the next upload fails with get token
        // failed.
        AccountService.clear()
        val signedOut = MainScope().async { runCatching { uploadSuspendPlain(null, image.path, "image", "avatar") } }
        StartHelper.waitUntil { signedOut.isCompleted }
        assertTrue(signedOut.getCompleted().exceptionOrNull()!!.message!!.startsWith("get token failed"))
    }
}
