/*
 * Runs theme save and delete actions, each in a coroutine launched from the view component. The
 * three save methods differ only in the API call they hand to saveTheme. That call runs the
 * request, sends an idle event to the view model, toasts which list (vertical or horizontal)
 * received the theme, and deletes the cover file. Any failure other than cancellation becomes a
 * toast. The menu dialog offers delete behind a confirmation dialog, and deleteTheme runs
 * DeleteThemeTask with DeleteThemeCompletion reporting errors.
 */
package com.prilanor.android.shanjian.delegate

import app.api.ApiFactory
import app.file.FileKits
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.widget.BottomIconMenuDialog
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.SaveMyTheme
import com.prilanor.android.module.ext.getAspectRatioText
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import app.sticker.ThemeListEvent
import com.prilanor.android.shanjian.repository.ThemeApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ThemeActionDelegate(
    val viewComponent: ViewComponent,
    val viewModel: ThemeViewModel
) {

    val api = ApiFactory.createApi(ThemeApi::class.java, null)

    fun saveDocumentTheme(
        documentId: String?,
        framePath: String,
        coverKey: String?,
        themeInfo: MThemeInfo?,
        presetIpImageId: String?,
        ipImageId: String?,
        sceneId: String?,
    ) {
        // With no document id, nothing is launched and no toast is shown.
        documentId ?: return
        // Only the aspect text "9and16" picks the vertical toast. Any other value, or a null
        // themeInfo, gives the horizontal one.
        val isVertical = themeInfo?.getAspectRatioText() == "9and16"
        saveTheme(framePath, isVertical) {
            // Every nullable argument is sent as an empty string rather than null.
            api.saveDocumentTheme(
                documentId,
                coverKey ?: "",
                themeInfo?.titleBgColor ?: "",
                presetIpImageId ?: "",
                ipImageId ?: "",
                sceneId ?: "",
            )
        }
    }

    fun saveLivesTheme(
        liveId: String,
        framePath: String,
        coverKey: String?
    ) {
        // Live themes always report as saved to the vertical list.
        saveTheme(framePath, true) {
            api.saveLivesTheme(
                liveId,
                coverKey ?: "",
            )
        }
    }

    fun saveSubscribeTheme(
        framePath: String,
        coverKey: String?,
        themeInfo: MThemeInfo?,
    ) {
        themeInfo ?: return
        val isVertical = themeInfo.getAspectRatioText() == "9and16"
        saveTheme(framePath, isVertical) {
            // Unlike the document save, nullable fields are passed through unchanged.
            api.saveSubscribeTheme(SaveMyTheme(
                coverKey,
                themeInfo.themeId(),
                themeInfo.backgroundId,
                themeInfo.titleBgColor,
                themeInfo.composition,
                themeInfo.configure,
                themeInfo.footage,
                themeInfo.optionalFields,
            ))
        }
    }

    fun saveTheme(
        coverPath: String,
        isVertical: Boolean,
        request: suspend CoroutineScope.() -> Unit
    ) {
        viewComponent.launchComponent(NonClientToast) {
            request()
            viewModel.sendThemeListEvent(ThemeListEvent.IdleState)
            viewComponent.showToast(if (isVertical) "模板保存成功至“竖屏 - 我的”中" else "模板保存成功至“横屏 - 我的”中")
            // The cover file is removed only after a successful save. If any earlier step throws,
            // the file stays.
            FileKits.deleteFilesNonRecursive(coverPath)
        }.invokeOnCompletion {
            // This handler also runs on success with a null cause. Cancellation is silent.
            if (it != null && it !is CancellationException) {
                // ClientError code 1101 gets the over-limit toast, and every other failure gets
                // the generic one.
                if (it is ClientError && it.code == 1101) {
                    viewComponent.showToast("保存失败，超出最大上限")
                } else {
                    viewComponent.showToast("保存失败")
                }
            }
        }
    }

    fun deleteTheme(themeId: String) {
        viewComponent.launchComponent { DeleteThemeTask(this@ThemeActionDelegate, themeId).run() }
            .invokeOnCompletion(DeleteThemeCompletion(this))
    }

    fun showThemeMenuDialog(data: MThemeInfo?) {
        data ?: return
        val bottomMenuDialog = BottomIconMenuDialog(viewComponent)
        bottomMenuDialog.addItem(getString(R.string.delete_template), R.drawable.ic_delete) {
            data.takeIf { it != null }?.run {
                CommonAlertDialog.createWithMessage(viewComponent, getString(R.string.confirm_delete_template)).apply {
                    dialogCallback = DeleteThemeAction(data, this@ThemeActionDelegate)
                    show()
                    applyTextStyle(btnYes, getString(R.string.delete), 0xFFF53F3F.toInt(), 0f)
                }
            }
        }
        bottomMenuDialog.show()
    }
}
