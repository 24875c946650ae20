/*
 * Hosts a music-picking fragment inside a dialog and hands the picked music back as the dialog's
 * result. Setup finds the fragment in the layout, passes it the module type and a starting music
 * entity from the arguments, and routes the fragment's close request into cancel. The first cancel
 * attempt reports the selection, removes the fragment and is refused; only a later attempt goes
 * through.
 */
package com.prilanor.android.module.music.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.music.ModuleType
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.fragment.MusicModuleFragment
import com.prilanor.android.shanjian.FromModule

class MusicModuleDialog(component: ViewComponent) : LocalDialogBase(component) {
    override fun getLayoutRes(): Int = R.layout.dialog_music_module
    var fragment: MusicModuleFragment? = null
    /**
     * Set by the first canCancel call, after which canCancel stops reporting and lets the cancel
     * go through.
     */
    var dismissRequested = false

    override fun canCancel(code: Int): Boolean {
        if (!dismissRequested) {
            dismissRequested = true
            fragment?.let {
                // A fragment that is not prepared yields null instead of having its view model
                // read.
                complete(if (it.isPrepared) it.viewModel.selectedMusic else null)
                val manager = component.theFragmentManager
                val transaction = manager.beginTransaction()
                transaction.remove(it)
                // Cleared before the commit, so later calls find no fragment to report or remove.
                fragment = null
                transaction.commitNowAllowingStateLoss()
            }
            // Returned even when no fragment was found, so the first attempt is always refused.
            return false
        }
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        setKeepScreenOn(false)
        val find = component.theFragmentManager.findFragmentById(R.id.musicModule)
        fragment = if (find is MusicModuleFragment) find else null
        fragment?.let {
            (arguments.bundle.getSerializable("type") as FromModule?)?.let { type ->
                it.viewModel.moduleType = when (type) {
                    FromModule.LIVE -> ModuleType.LIVE
                    else -> ModuleType.VIDEO
                }
            }
            arguments.bundle.getSerializable("entity")?.let { item ->
                item as MusicInfo
                // The entity is applied once the fragment is prepared: a fragment of the dialog's
                // layout starts only when the dialog's view is attached, after this setup.
                it.lifecycleScope.launchWhenStarted {
                    if (it.isPrepared) {
                        it.actionHandler.useMusic(item)
                    }
                }
            }
            // The fragment closes the dialog through cancel, which goes back through canCancel.
            it.callback = this::cancel
        }
    }
}
