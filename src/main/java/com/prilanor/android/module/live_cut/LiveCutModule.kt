/*
 * A pager host whose window slides in and out from the bottom, and which takes its context from
 * ViewComponentKits.
 */
package com.prilanor.android.module.live_cut

import android.content.Context
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import app.callback.ViewComponentKits
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.module.live_cut.ui.LiveCutHomeFragment

/**
 * LiveCut 业务模块，首页为 LiveCutHomeFragment
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveCutModule : PagerActivity() {

    @DoNotStrip
    override fun getAppContext(): Context {
        // Returns the application context that ViewComponentKits resolves from this activity.
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun getHomePager(): Class<LiveCutHomeFragment> {
        return LiveCutHomeFragment::class.java
    }
}
