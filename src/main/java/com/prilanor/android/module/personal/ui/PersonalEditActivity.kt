/*
 * Lets the user edit their display name and avatar in one of two modes, chosen by the "id"
 * argument. Avatar taps run the controller's pick, crop and upload flow and keep the returned key.
 * Name edits and uploads both rerun checkNameAndAvatar, which enables the title bar's right button
 * only in perfect mode. That button sends the current name and any new avatar key through the
 * controller and closes the screen once the call reports true.
 */
package com.prilanor.android.module.personal.ui

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.loadAvatar
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.controller.PersonalEditController
import com.prilanor.android.module.personal.databinding.ActivityEditInfoBinding
import com.prilanor.android.text.TextLimitUtils
import com.prilanor.android.common.common.helper.OutsideTouchHider
import app.util.AndroidKits
import app.annotation.Labels
import kotlin.jvm.Transient
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.text.CountLimiter
import annotation.ClickGuard

@Labels("USER")
class PersonalEditActivity : LocalActivityBase() {
    private val bindingLazy = ViewBindingLazy(ActivityEditInfoBinding::class.java)
    private val binding: ActivityEditInfoBinding by bindingLazy

    init {
        setViewProvider(bindingLazy)
    }

    private val controllerLazy = lazy { PersonalEditController(this) }

    /**
     * Compared with defaultMode (0) and perfect (1); any other value leaves the right option's
     * text as the layout sets it.
     */
    @AppNavigator.ArgumentKey("id")
    private var editMode = 0

    /**
     * Stays null until an upload succeeds; after that it both counts as an edit and is sent with
     * the save.
     */
    var avatarKey: String? = null

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        /** 界面 **/
        when(editMode) {
            defaultMode -> {
                binding.titleBar.rightOption.text = getString(R.string.skip)
            }
            // Perfect mode starts with the button greyed out, so the user must make a valid edit
            // before completing.
            perfect -> {
                binding.titleBar.rightOption.text = getString(R.string.complete)
                setSaveEnabled(false)
            }
        }

        val user = accountApi.user
        // 设置用户数据
        binding.etName.setText(user.name)
        binding.tvId.text = user.userNo.toString()

        binding.tvId.setTouchScaleDefault()
        binding.ivAvatar.setTouchScaleDefault()
        binding.tvChangeAvatar.setTouchScaleDefault()


        if (!user.avatar.isNullOrEmpty()) {
            binding.ivAvatar.loadAvatar(user.avatar).start()
        }

        // 头像按钮
        binding.ivAvatar.setOnClickListener {
            changeAvatar()
        }
        binding.tvChangeAvatar.setOnClickListener {
            changeAvatar()
        }

        // 复制 id
        binding.tvId.setOnClickListener {
            copyId()
        }

        // 右上跳过 / 完成
        binding.titleBar.rightOption.setOnClickListener {
            editOrPerfectOpera()
        }
        // 将光标切换到文字末尾
        binding.etName.setSelection(binding.etName.length())

        // The name field is capped at 15, and every count change rechecks whether saving is
        // allowed; reaching the cap does nothing extra.
        TextLimitUtils.bindLimit(binding.etName, null, 15, object : CountLimiter.Callback() {
            override fun onCountChanged(i: Int) {
                checkNameAndAvatar()
            }

            override fun onMaxExceeded() {}
        })

        addCallback(OutsideTouchHider(arrayOf<View>(binding.etName), this))
    }

    /**
     * In default mode this returns at once, so the skip button is always enabled there. Otherwise
     * the xor skips work when the view already matches flag, and alpha and enabled change
     * together.
     */
    fun setSaveEnabled(flag: Boolean) {
        if (editMode == defaultMode) return
        val view = binding.titleBar.rightOption
        if (view.isEnabled xor flag) {
            if (flag){
                binding.titleBar.rightOption.alpha = 1f
                binding.titleBar.rightOption.isEnabled = true
            } else {
                binding.titleBar.rightOption.alpha = 0.5f
                binding.titleBar.rightOption.isEnabled = false
            }
        }
    }

    private fun checkNameAndAvatar() {
        // Example: with a stored name "Ann" and no upload, "Ann" gives false, "A" gives false for
        // being too short, and "Anna" gives true; after an upload, "Ann" also gives true.
        val hasEdit = binding.etName.text.length >= 2 && (binding.etName.text.toString() != accountApi.user.name || !avatarKey.isNullOrEmpty())
        setSaveEnabled(hasEdit)
    }

    /**
     * 更换头像
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun changeAvatar() {
        // Crops to a 400 by 400 square under the "avatar" scene; the result's url is shown and its
        // key is kept for the save.
        controllerLazy.value.pickerAndUpload(cropSize = Size2D(AVATAR_SIZE, AVATAR_SIZE), titleText = "", fileScene = "avatar", block = {
            binding.ivAvatar.loadAvatar(it.url).start()
            avatarKey = it.key
            checkNameAndAvatar()
            showToast(com.prilanor.android.common.common.R.drawable.ic_toast_success, "上传成功")
        })
    }

    /**
     * 复制 id
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun copyId() {
        AndroidKits.copyToClipboard(appContext, binding.tvId.text.toString())
        showToast(getAppString(R.string.copy_success))
    }

    /**
     * 完善信息点击事件
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun editOrPerfectOpera() {
        // In default mode the skip button also lands here and submits the current name; a result
        // other than true leaves the screen open with no message.
        controllerLazy.value.modifyUserInfo(avatarKey, binding.etName.text.toString(), ValueCallback { ret ->
            if (ret == true) {
                showToast(com.prilanor.android.common.common.R.drawable.ic_toast_success, "修改成功")
                finishSelf(null)
            }
        })
    }

    companion object{
        const val defaultMode = 0 // 默认模式
        const val perfect = 1 // 完善个人信息模式
        private const val AVATAR_SIZE = 400 // 头像裁切边长
    }
}
