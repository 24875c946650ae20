/*
 * Hosts the live-cut editing fragment: the view binding provider is set at construction, the
 * "entity" argument fills liveDetail, and once the view exists a LiveCutEditFragment is given that
 * same entity and added to the container.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ArgumentInjector.ArgumentKey
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ActivityLiveCutEditBinding
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import app.callback.ViewComponentKits

class LiveCutEditActivity : LocalActivityBase() {

    /**
     * The initializer runs when the object is built, so the provider is in place before any
     * lifecycle callback.
     */
    init {
        setViewProvider(ViewBindingLazy(ActivityLiveCutEditBinding::class.java))
    }

    @ArgumentKey("entity")
    @JvmField
    var liveDetail: LiveDetailEntity? = null

    override fun onCreate7(savedInstanceState: Bundle?) {
        super.onCreate7(savedInstanceState)
        setSystemBarColor(Color.BLACK)
        // window flags 0x200 and soft input mode 0x10
        applyWindowFlags(512, 16)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        val build = LiveCutEditFragment()
        build.putArgument("entity", liveDetail)
        // commitAllowingStateLoss lets the add proceed even after state was saved, but that
        // fragment may then be missing after restore.
        supportFragmentManager.beginTransaction().add(R.id.container, build).commitAllowingStateLoss()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

}
