/*
 * Handles photo picking, upload and user info updates for a ViewComponent. pickPhoto suspends on a
 * picker dialog and cancels its coroutine if the returned path is not valid. pickerAndUpload runs
 * pickPhoto, then an upload, and hands the upload result to a block. modifyUserInfo sends the name
 * and avatar key to the user service and passes the returned user to accountAPI.update. Both
 * launchers dismiss their loading indicator in invokeOnCompletion, so it is dismissed on success,
 * failure or cancellation.
 */
package com.prilanor.android.module.personal.controller

import app.api.ServiceLazy
import app.file.FileKits
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.dialog.DialogPhotoPicker
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.showDelayLoading
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import app.account.AccountApi
import com.prilanor.android.module.account.config.AccountService
import java.io.Serializable
import java.util.concurrent.CancellationException
import com.prilanor.android.data.Future

class PersonalEditController(val viewComponent: ViewComponent) {

    @AutoWired
    private var accountAPI: AccountAPI = AccountService

    private val userService by ServiceLazy(AccountApi::class.java, viewComponent)

    suspend fun pickPhoto(cropSize: Size2D, titleText: String): String {
        @Suppress("UNCHECKED_CAST")
        val result = (viewComponent.showDialog(
            DialogPhotoPicker::class.java,
            mapOf("KEY_CROP_SIZE" to cropSize, "KEY_TITLE_TEXT" to titleText)
        ) as Future<Serializable>).awaitFuture()
        val venusPathFromIntent = result as String
        if (!FileKits.arePathsValid(venusPathFromIntent)) {
            viewComponent.showToast("图片不存在")
            // A CancellationException ends the calling coroutine as a cancellation rather than a
            // failure, so nothing after the pickPhoto call runs.
            throw CancellationException()
        }
        return venusPathFromIntent
    }

    fun modifyUserInfo(avatarKey: String?, name: String?, callback: ValueCallback<Boolean>) {
        // The loading handle is taken before launching so the completion handler can dismiss it
        // even when the request throws.
        val showDelayLoading = viewComponent.showDelayLoading()
        viewComponent.launchInComponent {
            val muser = userService.modifyUserInfo(name, avatarKey)
            accountAPI.update(muser)
            // The callback only ever receives true; if the request fails, it is never called.
            callback.onComplete(true)
        }.invokeOnCompletion {
            viewComponent.dismissLoading(showDelayLoading)
        }
    }

    fun pickerAndUpload(
        cropSize: Size2D,
        titleText: String,
        fileScene: String,
        block: (SuccessEntity) -> Unit
    ) {
        // loading is only shown once a photo has been picked, so it may still be null on completion
        var delayLoading: Runnable? = null
        viewComponent.launchInComponent {
            val pickPhoto = pickPhoto(cropSize, titleText)
            delayLoading = viewComponent.showDelayLoading()
            val uploadResult = uploadSuspendPlain(
                null,
                pickPhoto,
                "image",
                fileScene
            )
            // The block runs only after a successful upload; a cancelled pick or a failed upload
            // skips it.
            block(uploadResult)
        }.invokeOnCompletion {
            viewComponent.dismissLoading(delayLoading)
        }
    }

}
