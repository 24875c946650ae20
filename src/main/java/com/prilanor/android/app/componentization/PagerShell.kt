/*
 * A pager host screen whose style and home pager come from its launch arguments, while an outside
 * service draws its loading indicators. In onPreLoad the base class runs first, then the style's
 * colour and feature flags are applied on top of what it set. Each of the loading methods forwards
 * to shellApi and passes this screen.
 */
package com.prilanor.android.app.componentization

import android.content.Context
import android.os.Bundle
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.jetpack.R
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.common.service.PagerShellService
import com.prilanor.android.componentization.AutoWired
import app.pager.FeatureActivity

class PagerShell : PagerActivity() {

    @AppNavigator.ArgumentKey("key_style")
    private var style: ShellStyle? = null

    /**
     * Starts as PagerShellService, and the loading calls use whatever object this field holds when
     * they run.
     */
    @AutoWired
    @Transient
    @JvmField
    var shellApi: PagerShellAPI = PagerShellService

    override fun onPreLoad(bundle: Bundle?) {
        super.onPreLoad(bundle)
        // A null style leaves the colours and flags at whatever the base class set.
        style?.let {
            applyColors(it.majorColor)
            mergeFlags(*it.pendingFeatures.clone())
        }
    }

    // The home pager class is passed in the launch arguments under "key_home"
    override fun getHomePager(): Class<out FeatureActivity> =
        arguments.bundle.getSerializable("key_home") as Class<out FeatureActivity>

    override fun getDefaultLayoutRes(): Int {
        return R.layout.app_pager_container_fully
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Resolved through ViewComponentKits, not through this activity's own applicationContext.
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun showForceLoading(loadingText: String?) {
        shellApi.showForceLoading(this, loadingText)
    }

    override fun showLoading(loadingText: String?) {
        shellApi.showLoading(this, loadingText)
    }

    override fun hideLoading() {
        shellApi.hideLoading(this)
    }
}
