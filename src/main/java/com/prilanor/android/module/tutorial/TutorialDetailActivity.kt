/*
 * Shows one tutorial's video under a title bar with back and share buttons. The entity arrives as
 * the "entity" argument. onSetupView reads its name and video URL, and the share handler later
 * builds a link from its name and page URL. Null fields fall back to empty strings, so the screen
 * still opens without an entity.
 */
package com.prilanor.android.module.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View
import annotation.ClickGuard
import app.callback.ViewComponentKits
import app.util.DeviceUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.exoplayer.PlayerState
import com.prilanor.android.common.extension.exoplayer.attachPlayer
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.tutorial.databinding.ActivityTuorialDetailBinding
import com.prilanor.android.shanjian.share.ShareDialog
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.view.common.ViewUtils

class TutorialDetailActivity : LocalActivityBase() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * The binding is handed to the base class as the view provider when the field is created,
     * before onSetupView reads binding.value.
     */
    @JvmField
    val binding: Lazy<ActivityTuorialDetailBinding> =
        ViewBindingLazy(ActivityTuorialDetailBinding::class.java).also { setViewProvider(it) }

    @AppNavigator.ArgumentKey("entity")
    private var entity: TutorialEntity? = null

    @AutoWired
    @Transient
    @JvmField
    var configApi: ConfigAPI? = ConfigService

    override fun onPreLoad(bundle: Bundle?) {
        super.onPreLoad(bundle)
        window.setSoftInputMode(16)
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        with(binding.value) {
            ViewUtils.setLightStatusBar(window, false)

            tvTitle.text = entity?.name ?: ""
            // Only the top padding changes, to the status bar height, so the bar's content sits
            // below the status bar.
            titleBar.setPadding(
                titleBar.paddingLeft,
                DeviceUtils.getStatusBarHeight(appContext),
                titleBar.paddingRight,
                titleBar.paddingBottom
            )

            ivBack.setOnClickListener {
                finishSelf(null)
            }

            ivShare.setOnClickListener {
                shareTutorialDetail()
            }

            // The player is attached to this activity before it gets its source, monitor and play
            // call.
            player.attachPlayer(this@TutorialDetailActivity, PlayerState.Delayed())
            player.setDataSource(entity?.videoUrl ?: "")
            player.setMonitor(DirectNetExecutor())
            player.play()
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun shareTutorialDetail() {
        // Does nothing when no entity was passed. configApi is dereferenced with !!, so a null
        // service throws here.
        val entity = entity ?: return
        val shareEntity = ShareEntity.createLink(entity.name ?: "",
            entity.name ?: "",
            entity.h5LinkUrl ?: "",
            configApi!!.config.appShareIcon
        )
        ShareDialog(this, shareEntity).show()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
