/*
 * Shows the tutorial home as four tabs in a pager, with a share option in the title bar. For each
 * page the adapter creates a TutorialListFragment whose "type" argument is that page's key.
 * Sharing builds a link from the configured course URL and share icon.
 */
package com.prilanor.android.module.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import annotation.ClickGuard
import app.base2.ComponentFragmentPager
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.tutorial.databinding.ActivityTuorialHomeBinding
import com.prilanor.android.shanjian.share.ShareDialog
import com.prilanor.android.social.ShareEntity
import java.io.Serializable

class TutorialHomeActivity : LocalActivityBase() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    @JvmField
    val binding: Lazy<ActivityTuorialHomeBinding> =
        ViewBindingLazy(ActivityTuorialHomeBinding::class.java).also { setViewProvider(it) }

    @AutoWired
    @Transient
    @JvmField
    var configApi: ConfigAPI? = ConfigService

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        with(binding.value) {
            val adapter = TabAdapter(this@TutorialHomeActivity)
            // These four pairs set the tabs in order. createFragment casts the key it receives to
            // String, so a key of any other type would throw.
            adapter.addItems(listOf(
                KeyValuePair("闪剪", "quickClip"),
                KeyValuePair("直播快剪", "live"),
                KeyValuePair("图文快剪", "video"),
                KeyValuePair("订阅号", "subscribe")
            ))

            viewPager.adapter = adapter
            // Keeps two pages on each side of the current one alive. With four tabs, at most one
            // page is dropped; from the first tab, only the fourth.
            viewPager.offscreenPageLimit = 2
            tabLayout.attachViewPager(viewPager)
            // The share icon goes on the title bar's right option, and a click on it opens the
            // share dialog.
            titleBar.setOptions(R.drawable.ic_tutorial_share_black)
            titleBar.rightOption.setOnClickListener {
                shareTutorialHome()
            }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun shareTutorialHome() {
        // Title and description are the same fixed text. The link and the icon both come from the
        // config, and a null configApi throws at the !!.
        val shareEntity = ShareEntity.createLink("新手教程",
            "新手教程",
            configApi!!.config.newerCourseLinkUrl,
            configApi!!.config.appShareIcon
        )
        ShareDialog(this, shareEntity).show()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    class TabAdapter(
        component: ViewComponent
    ) : ComponentFragmentPager<String, ComponentFragment>(component) {
        override fun createFragment(position: Int, key: Serializable?): Fragment {
            val fragment = TutorialListFragment()
            fragment.putArgument("type", key as String)
            return fragment
        }
    }
}
