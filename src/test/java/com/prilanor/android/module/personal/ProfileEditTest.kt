package com.prilanor.android.module.personal

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.common.widget.ActionTitleBar
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.personal.ui.PersonalEditActivity
import com.prilanor.android.module.personal.ui.SettingActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The edit-profile page the settings open: the nickname it saves, when it lets the user save, and the avatar upload behind it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ProfileEditTest {

    private lateinit var user: Muser

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
    }

    private fun openEditPage(): PersonalEditActivity {
        val settings = StartHelper.open(SettingActivity::class.java)
        settings.findViewById<View>(R.id.item_modify_info)!!.performClick()
        StartHelper.idle()
        return StartHelper.follow(PersonalEditActivity::class.java)
    }

    private fun PersonalEditActivity.save() = findViewById<ActionTitleBar>(R.id.titleBar)!!.rightOption

    private fun backendUser() = StandInBackend.call("GET", "1.0/users/info", token = user.sessionToken) as JSONObject

    @Test
    fun aNewNicknameIsSavedOnTheBackendAndInTheAccount() {
        val page = openEditPage()
        assertEquals(user.name, page.findViewById<EditText>(R.id.et_name)!!.text.toString())
        assertEquals("${user.userNo}", page.findViewById<TextView>(R.id.tv_id)!!.text.toString())

        page.findViewById<EditText>(R.id.et_name)!!.setText("新昵称")
        page.save().performClick()

        StartHelper.waitUntil { page.isFinishing }
        assertEquals("新昵称", backendUser().getString("name"))
        assertEquals("新昵称", AccountService.user.name)
    }

    @Test
    fun savingIsAllowedOnlyForAChangedNameOfTwoCharactersOrMore() {
        val page = openEditPage()
        val name = page.findViewById<EditText>(R.id.et_name)!!
        assertFalse(page.save().isEnabled)
        name.setText("新")
        assertFalse(page.save().isEnabled)
        name.setText("新名字")
        assertTrue(page.save().isEnabled)
        name.setText(user.name)
        assertFalse(page.save().isEnabled)
        // A new avatar alone is a change.
        page.avatarKey = "common/image/avatar/x.png"
        name.setText(user.name + " ")
        name.setText(user.name)
        assertTrue(page.save().isEnabled)
    }

    @Test
    fun anUploadedImageBecomesTheAvatarAndAFailedUploadReportsWhy() {
        val image = File(StartHelper.app.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47) + ByteArray(2000) { it.toByte() }) }
        val upload = MainScope().async { runCatching { uploadSuspendPlain(null, image.path, "image", "avatar") } }
        StartHelper.waitUntil { upload.isCompleted }
        val uploaded = upload.getCompleted().getOrThrow()
        assertArrayEquals(image.readBytes(), URL(uploaded.url).readBytes())

        // The page saves the uploaded key, as after a pick; the backend serves the uploaded image as the avatar.
        val page = openEditPage()
        page.avatarKey = uploaded.key
        page.save().performClick()
        StartHelper.waitUntil { page.isFinishing }
        assertEquals(uploaded.url, backendUser().getString("avatar"))
        assertEquals(uploaded.url, AccountService.user.avatar)

        // A file that is gone, and a signed-out app (no upload credentials), fail with the reason.
        val missing = MainScope().async { runCatching { uploadSuspendPlain(null, image.path + ".gone", "image", "avatar") } }
        StartHelper.waitUntil { missing.isCompleted }
        assertTrue(missing.getCompleted().exceptionOrNull()!!.message!!.startsWith("文件不存在"))
        AccountService.clear()
        val signedOut = MainScope().async { runCatching { uploadSuspendPlain(null, image.path, "image", "avatar") } }
        StartHelper.waitUntil { signedOut.isCompleted }
        assertTrue(signedOut.getCompleted().exceptionOrNull()!!.message!!.startsWith("get token failed"))
    }
}
