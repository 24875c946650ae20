/*
 * Shows a bottom action sheet for one live recording and runs the flow for whichever action string
 * it returns: stop, delete, change the duration limit, or save a theme. Stop, delete and limit
 * changes first ask for confirmation in one shared LiveCutDialog. Each server call is preceded by
 * a delayed forced loading bound to the surrounding coroutineScope. Saving a theme renders a cover
 * image from the ThemeLayout, uploads it, and passes the path and upload key to
 * ThemeActionDelegate.
 */
package com.prilanor.android.module.live_cut.delegate

import android.graphics.Color
import annotation.ClickGuard
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.data.Future
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import java.io.Serializable
import com.prilanor.android.common.extension.component.showDelayForceLoadingIn
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.model.LiveCutViewModel
import com.prilanor.android.module.live_cut.widget.LiveCutBottomDialog
import com.prilanor.android.module.live_cut.widget.LiveCutDialog
import com.prilanor.android.module.live_cut.widget.LiveDurationLimitDialog
import com.prilanor.android.module.live_cut.widget.ThemeLayout
import com.prilanor.android.shanjian.delegate.ThemeActionDelegate
import com.prilanor.android.shanjian.helper.CoverHelper
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Both optional arguments matter: without themeLayout the save_theme action does nothing, and
 * without model a new duration limit is sent to the server but not reflected in any view model.
 */
class LiveMoreDialogDelegate(
    private val viewComponent: ViewComponent,
    private val themeViewModel: ThemeViewModel,
    model: LiveCutViewModel? = null,
    themeLayout: ThemeLayout? = null,
    isDetail: Boolean = false,
) {

    private val liveCutViewModel = model

    private val themeLayout = themeLayout

    private val isDetail = isDetail

    /**
     * Created on first use, so it is only built once a theme is actually saved.
     */
    private val themeActionDelegate by lazy { ThemeActionDelegate(viewComponent, themeViewModel) }

    /**
     * One dialog instance is reused for every confirmation prompt. It is created on first access
     * without locking.
     */
    private val dialog: LiveCutDialog by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutDialog(viewComponent)
    }

    private fun getString(resId: Int): String {
        return viewComponent.getAppString(resId)
    }

    @ClickGuard(requires = ["checkNetwork"])
    private fun saveTheme(liveId: String) {
        // Without a layout there is nothing to render a cover from, so the method returns before
        // any loading is shown.
        themeLayout ?: return
        viewComponent.launchComponent {
            viewComponent.showLoading(getString(R.string.saving_template))
            // Passes two lambdas: one sets the blurred and plain drawable backgrounds on the
            // surfaces, and the other sets both surfaces back to black.
            val path = CoverHelper.createCover(themeLayout, {
                themeLayout.setSurfaceBackground(viewComponent.getAppDrawable(R.drawable.live_cut_video_bg_blur))
                themeLayout.setSurfacePanelBackground(viewComponent.getAppDrawable(R.drawable.live_cut_video_bg))
            }, {
                themeLayout.setSurfaceBackground(Color.BLACK)
                themeLayout.setSurfacePanelBackground(Color.BLACK)
            })
            // The cast throws if the upload yields anything other than SuccessEntity. That fails
            // the job, and the completion handler below then hides the loading.
            val result =
                uploadSuspendPlain(viewComponent, path, "image", "live") as SuccessEntity
            themeActionDelegate.saveLivesTheme(liveId, path, result.key)
            // Loading is hidden here only on success. Failures are handled in invokeOnCompletion,
            // and on cancellation the loading is left to whoever cancelled.
            viewComponent.hideLoading()
        }.invokeOnCompletion { e ->
            // 保存失败（非取消）时关闭加载框
            if (e != null && e !is CancellationException) {
                viewComponent.hideLoading()
            }
        }
    }


    /**
     * durationLimit is passed to both dialogs. recordDuration is what the limit is compared
     * against after it is multiplied by 3600.
     */
    fun showItemEventDialog(
        liveId: String,
        status: String,
        durationLimit: Float,
        recordDuration: Int,
    ) {
        viewComponent.launchComponent {
            // The bottom sheet's awaited result is matched against fixed action strings. Null or
            // any other value falls through without doing anything.
            when (viewComponent.showDialog(
                LiveCutBottomDialog::class.java, mapOf(
                    "entity" to status,
                    "key_duration_limit" to durationLimit,
                    "is_detail" to isDetail
                )
            ).asSerializableFuture().awaitFuture()) {
                "stop" -> {
                    // Each branch runs in its own coroutineScope, so the loading started with that
                    // scope is tied to the branch's work.
                    coroutineScope {
                        val confirm = viewComponent.showDialog(
                            dialog,
                            LiveCutDialog.buildArguments(
                                title = getString(R.string.live_cut_stop_dialog_title),
                                message = getString(R.string.live_cut_stop_dialog_message),
                                positiveButtonText = getString(R.string.live_cut_stop_recoding),
                                negativeButtonText = getString(R.string.cancel)
                            )
                        ).asSerializableFuture().awaitFuture()
                        // The result is a nullable Serializable, so only an explicit true counts
                        // as confirmed. False or null, such as a dismissed dialog, does nothing.
                        if (confirm == true) {
                            viewComponent.showDelayForceLoadingIn(this, 200)
                            LiveCutService.stopLiveRoom(liveId)
                        }
                    }
                }

                "del" -> {
                    coroutineScope {
                        val confirm = viewComponent.showDialog(
                            dialog,
                            LiveCutDialog.buildArguments(
                                title = getString(R.string.live_cut_del_dialog_title),
                                message = getString(R.string.live_cut_del_dialog_message),
                                positiveButtonText = getString(R.string.delete),
                                negativeButtonText = getString(R.string.cancel),
                                positiveButtonColor = 0xFFF53F3F.toInt()
                            )
                        ).asSerializableFuture().awaitFuture()
                        if (confirm == true) {
                            viewComponent.showDelayForceLoadingIn(this, 200)
                            try {
                                // The failure is told below, so the request runs under NonClientToast.
                                withContext(NonClientToast) { LiveCutService.deleteLiveRoom(liveId) }
                                viewComponent.showToast(getString(R.string.live_cut_del_success))
                            } catch (e: Throwable) {
                                // Cancellation is rethrown so the coroutine still stops, instead
                                // of being reported to the user as a failed delete.
                                if (e is CancellationException) {
                                    throw e
                                }
                                viewComponent.showToast(getString(R.string.live_cut_del_fail))
                            }
                        }
                    }
                }

                "set_max_time" -> {
                    coroutineScope {
                        // The limit dialog must complete with a Float, or the cast throws. A
                        // negative value ends the branch with no change.
                        val liveDuration = viewComponent.showDialog(
                            LiveDurationLimitDialog::class.java,
                            mapOf(
                                "entity" to recordDuration,
                                "key_duration_limit" to durationLimit
                            )
                        ).asSerializableFuture().awaitFuture() as Float
                        if (liveDuration < 0) {
                            return@coroutineScope
                        } else if (liveDuration != 0F && liveDuration * 60f * 60f < recordDuration) {//直播时长设置限制小于已存在的直播时长
                            coroutineScope {
                                val confirm = viewComponent.showDialog(
                                    dialog,
                                    LiveCutDialog.buildArguments(
                                        title = getString(R.string.live_cut_confirm_limit_dialog_title),
                                        message = getString(R.string.live_cut_confirm_limit_dialog_message),
                                        positiveButtonText = getString(R.string.confirm),
                                        negativeButtonText = getString(R.string.cancel),
                                        positiveButtonColor = 0xFFFFAD00.toInt()
                                    )
                                )
                                    .asSerializableFuture().awaitFuture()
                                if (confirm == true) {
                                    viewComponent.showDelayForceLoadingIn(this, 200)
                                    // Confirming here calls stopLiveRoom; updateTranscribeDuration
                                    // is not called on this path.
                                    LiveCutService.stopLiveRoom(liveId)
                                }
                            }
                        } else {
                            viewComponent.showDelayForceLoadingIn(this, 200)
                            // Reached for 0 or for any limit whose value × 3600 is at least
                            // recordDuration, for example 1 × 3600 = 3600 ≥ 2000.
                            LiveCutService.updateTranscribeDuration(
                                liveId,
                                liveDuration
                            )
                            //刷新页面中的直播时长
                            liveCutViewModel?.updateDuration(liveDuration)
                        }
                    }

                }

                "save_theme" -> {
                    // saveTheme launches its own job, so this coroutine finishes without waiting
                    // for the save.
                    saveTheme(liveId)
                }
            }
        }
    }

}

/** The dialogs' result future, typed as the Serializable it completes with. */
@Suppress("UNCHECKED_CAST")
private fun Future<*>.asSerializableFuture() = this as Future<Serializable>
