/*
 * Routes one asynchronous result back to whichever screen, holder or helper created the callback.
 * Each constructor stores its argument in target and fixes a kind number that identifies the
 * argument's type. onComplete switches on kind, casts target back to that type and applies the
 * result, for example by finishing a screen, updating music or reloading data. kind and target are
 * set once and never change, so the cast in each branch matches the constructor that was used.
 */
package app.callback

import album.holder.AlbumSelectHolder
import album.holder.SelectedItemHolder
import app.util.AppVersion
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.aop.check.processor.LoginCheckProcessor
import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.helper.AgreementSpan
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.media.gl.DispatchRunnable
import com.prilanor.android.module.account.ui.InvitationActivity
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.graphic.ui.activity.AbsEditPreviewActivity
import com.prilanor.android.module.graphic.ui.dialog.VideoCompositeErrorHandler
import com.prilanor.android.module.live_cut.ui.LiveCutEditFragment
import com.prilanor.android.module.live_cut.ui.LiveCutPreviewFragment
import com.prilanor.android.module.live_cut.ui.LiveCutVIPFragment
import com.prilanor.android.module.music.widget.MusicUsingLayout
import com.prilanor.android.module.personal.R as PersonalR
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.module.personal.ui.PersonalEditActivity
import com.prilanor.android.module.personal.ui.VideoAccountActivity
import com.prilanor.android.module.personal.ui.order.InvoiceActivity
import com.prilanor.android.module.videostream.service.VideoStreamService
import com.prilanor.android.shanjian.ui.update.CallbackInvoker
import com.prilanor.android.shanjian.ui.update.UpdateAppDialog
import mapper.toLiveMusicDetail
import mapper.toMusicInfo
import java.io.Serializable
import route.ComponentLifecycleHook
import route.LogHolder

/**
 * 可序列化支持
 *
 */
class CallbackDispatcher : ValueCallback<Any?>, Serializable {
    /**
     * The result type depends on kind: some branches test for true, others cast to Throwable,
     * MusicInfo, Muser, Int, PublishAPI.Result, Serializable or Pair, and some ignore it.
     */
    override fun onComplete(result: Any?) {
        when (kind) {
            1 -> {
                val core = target as ActivityBase
                // Comparing with true treats null or any non-Boolean result as false, so only an
                // explicit true starts the login component.
                val ret = result == true
                if (ret) {
                    LoginCheckProcessor.INSTANCE.initComponent(core)
                }
            }

            0 -> {
                // Unlike the == true checks elsewhere, this cast needs a real Boolean; a null
                // result throws here.
                val ret = result as Boolean
                val delegate = target as ComponentLifecycle.DelegatingLifecycle
                // Only a false result drops the delegate; true leaves it in place.
                if (!ret) {
                    delegate.delegate = null
                }
            }

            // The result is ignored; any completion opens the agreement page.
            2 -> {
                val helper = target as AgreementSpan
                helper.openAgreementPage()
            }
            3 -> {
                // The result must be a Throwable; it is logged at ERROR level before the
                // two-button dialog is shown.
                val error = result as Throwable
                val component = target as ViewComponent
                LogHolder.LOGGER.log(LoggerLevel.ERROR, error)
                val dialog = CommonAlertDialog.createWithTwoButtons(
                    component,
                    component.getAppString(R.string.doupai_null_scheme_upgrade_dialog_msg),
                    component.getAppString(R.string.doupai_null_scheme_dialog_upgrade),
                    "取消"
                )
                dialog.setOptions(false, true, false, -1.0f, -1)
                // The dialog's button callback is tied to the same component that received the
                // error.
                dialog.callback = ComponentLifecycleHook(component)
                dialog.show()
            }
            // The loading indicator is hidden whatever the result is, so failures clear it too.
            4 -> {
                (target as InvitationActivity).hideLoading()
            }
            5 -> {
                val ret = result == true
                val holder = target as AlbumSelectHolder
                // A null selection list makes selectFiles null; entries that are not AlbumItem are
                // dropped. For example, three selections with one non-AlbumItem give a list of two
                // media files.
                val selections = holder.manager.selectionModel.selectedItems.value as List<IAlbumItem>?
                val selectFiles = selections?.mapNotNullTo(ArrayList()) { item ->
                    if (item is AlbumItem) item.mediaFile else null
                }

                // The file list is built for every result, but the runnable is posted only when
                // the result is true.
                if (ret == true) {
                    holder.component.postVisible(DispatchRunnable(holder, selectFiles))
                }
            }
            6 -> {
                val ret = result == true
                val holder = target as SelectedItemHolder
                // Same flow as kind 5, but the holder is a SelectedItemHolder.
                val selections = holder.manager.selectionModel.selectedItems.value as List<IAlbumItem>?
                val selectFiles = selections?.mapNotNullTo(ArrayList()) { item ->
                    if (item is AlbumItem) item.mediaFile else null
                }
                if (ret == true) {
                    holder.component.postVisible(DispatchRunnable(holder, selectFiles))
                }
            }
            7 -> {
                val doneAudio = result as MusicInfo?
                val activity = target as AbsEditPreviewActivity
                // The comparison uses equals, so an equal MusicInfo is not posted again and
                // observers are not re-notified. A null result clears the music only if music is
                // currently set.
                if (activity.themeViewModel.musicData.value != doneAudio) {
                    activity.themeViewModel.musicData.postValue(doneAudio)
                }
            }
            8 -> {
                // Anything other than true does nothing. On true, a showing power dialog is
                // dismissed before the purchase callback runs.
                if (result == true) {
                    val handler = target as VideoCompositeErrorHandler
                    if (handler.powerDialog.isShowing == true) {
                        handler.powerDialog.dismiss()
                    }
                    handler.onBuyIncreasePackage.invoke()
                }
            }
            9 -> {
                val fragment = target as LiveCutEditFragment
                val musicInfo = result as MusicInfo?

                val oldMusic = fragment.liveEntity.musicInfo?.toMusicInfo()
                if (oldMusic != musicInfo) {
                    // A null result with existing music passes null to updateMusic, which removes
                    // the current track.
                    fragment.liveCutViewModel.updateMusic(musicInfo?.toLiveMusicDetail())
                }
            }
            10 -> {
                val fragment = target as LiveCutPreviewFragment
                val ret = result as PublishAPI.Result?
                if (ret == PublishAPI.Result.COMPLETE) {
                    fragment.performFinish()
                }
            }
            11 -> {
                val fragment = target as LiveCutVIPFragment
                // The result must be a non-null Muser; a null result fails the cast.
                val user = result as Muser
                fragment.bindUser(user)
            }
            12 -> {
                val layout = target as MusicUsingLayout
                val value = result as Int?
                if (value != null) {
                    layout.musicOperations.selectedMusic?.volume = value
                }
            }
            13 -> {
                val activity = target as AboutActivity
                // The result is ignored. The check compares the installed version name with the
                // configured minimum version, which may be null.
                val versionRequired =
                    activity.configApi.getConfig().lowerVersionRequired?.version

                val isLower = AppVersion.isVersionLower(
                    AppVersion.getVersionName(activity), versionRequired
                )
                if (isLower) {
                    // When the installed version is lower, the update dialog is shown, with a
                    // CallbackInvoker of kind 0 chained to it.
                    activity.showDialog(UpdateAppDialog::class.java, null).then(CallbackInvoker(null, 0))
                } else {
                    activity.showToastById(PersonalR.string.setting_about_app_is_latest_version)
                }
            }
            14 -> {
                val ret = result == true
                // Only an explicit true shows the success toast and closes the edit screen; a
                // failed save keeps the screen open.
                if (ret) {
                    val activity = target as PersonalEditActivity
                    activity.showToast(R.drawable.ic_toast_success, "修改成功")
                    activity.finishSelf(null)
                }
            }
            15 -> {
                // The result is passed to the static authorize helper as Serializable, together
                // with the activity.
                VideoAccountActivity.authorizeAccount(
                    target as VideoAccountActivity,
                    result as Serializable
                )
            }
            16 -> {
                val invoiceActivity = target as InvoiceActivity
                // A true result reloads the invoice data with the flag true; other results leave
                // the list unchanged.
                if (result == true) {
                    invoiceActivity.loadData(true)
                }
            }
            else -> {
                // Every kind that no branch above names lands here, and of the constructors only
                // the LoadCallback one sets such a kind. The result must be a Pair.
                VideoStreamService.onLoadResult(target as VideoStreamAPI.LoadCallback, result as Pair<*, *>)
            }
        }
    }

    /**
     * The constructors set 0 to 16 or 18; each value selects exactly one branch in onComplete.
     */
    val kind: Int

    /**
     * Holding target as Any lets one field serve every kind; onComplete trusts kind to choose the
     * correct cast.
     */
    val target: Any

    /**
     * Each secondary constructor pairs one target type with a fixed kind. Kotlin chooses the
     * overload from the argument's static type.
     */
    constructor(target: ComponentLifecycle.DelegatingLifecycle) {
        this.kind = 0
        this.target = target
    }

    constructor(target: ActivityBase) {
        this.kind = 1
        this.target = target
    }

    constructor(target: AgreementSpan) {
        this.kind = 2
        this.target = target
    }

    constructor(target: ViewComponent) {
        this.kind = 3
        this.target = target
    }

    constructor(target: InvitationActivity) {
        this.kind = 4
        this.target = target
    }

    constructor(target: AlbumSelectHolder) {
        this.kind = 5
        this.target = target
    }

    constructor(target: SelectedItemHolder) {
        this.kind = 6
        this.target = target
    }

    constructor(target: AbsEditPreviewActivity) {
        this.kind = 7
        this.target = target
    }

    constructor(target: VideoCompositeErrorHandler) {
        this.kind = 8
        this.target = target
    }

    constructor(target: LiveCutEditFragment) {
        this.kind = 9
        this.target = target
    }

    constructor(target: LiveCutPreviewFragment) {
        this.kind = 10
        this.target = target
    }

    constructor(target: LiveCutVIPFragment) {
        this.kind = 11
        this.target = target
    }

    constructor(target: MusicUsingLayout) {
        this.kind = 12
        this.target = target
    }

    constructor(target: AboutActivity) {
        this.kind = 13
        this.target = target
    }

    constructor(target: PersonalEditActivity) {
        this.kind = 14
        this.target = target
    }

    constructor(target: VideoAccountActivity) {
        this.kind = 15
        this.target = target
    }

    constructor(target: InvoiceActivity) {
        this.kind = 16
        this.target = target
    }

    /**
     * This constructor sets kind 18, which onComplete has no named branch for, so these callbacks
     * are handled by the else branch.
     */
    constructor(target: VideoStreamAPI.LoadCallback) {
        this.kind = 18
        this.target = target
    }
}
