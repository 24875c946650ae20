/*
 * Base for theme pickers that slide in and out from the bottom. Subclasses supply the tab list,
 * build each page's fragment from its key, and get page-ready and data-changed callbacks.
 * onSetupView fills a keyed pager adapter from getTabs and binds it to the view pager and the tab
 * strip. It wires the confirm, cancel and next buttons to ThemeTypeClickListener with codes 0, 1
 * and 2, then calls onViewSetupFinished.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.api.ServiceLazy
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragThemeTypeBinding
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import com.prilanor.android.view.common.ViewUtils
import java.io.Serializable
import com.prilanor.android.shanjian.repository.ThemeApi

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN,
    exitA = WindowAnimator.Anim.BOTTOM_OUT)
abstract class ThemeTypeFragmentBase: EmptyPresenterHost() {

    abstract fun getTabs(): List<KeyValuePair<String, String>>

    val binding: FragThemeTypeBinding by ViewBindingLazy(FragThemeTypeBinding::class.java).also { setViewProvider(it) }

    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity that
     * request ThemeViewModel this way.
     */
    val viewModel by activityViewModels<ThemeViewModel>()

    /**
     * Assigned in onSetupView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var pageAdapter: KeyedFragmentPagerAdapter

    val presenter by ServiceLazy(ThemeApi::class.java, this)

    var onConfirm: (() -> Unit)? = null

    @AutoWired
    @Transient
    var messageApi: MessageAPI = MessageService

    abstract fun createPageFragment(key: String): ComponentFragment

    abstract fun onPageReady()

    abstract fun onDataChanged()

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        // Each tab pair is rewrapped with CharSequence and Serializable type arguments, the form
        // addItems takes here.
        pageAdapter = ThemeTypePagerAdapter(theFragmentManager).also { adapter -> adapter.addItems(getTabs().map { KeyValuePair<CharSequence, Serializable>(it.key, it.value) }) }
        binding.run {
            ivConfirm.setOnClickListener(ThemeTypeClickListener(this@ThemeTypeFragmentBase, 0))
            viewPager.adapter = pageAdapter
            viewPager.pageMargin = ViewUtils.dpToPx(2)
            tabStrip.textAttr.typeface = Typeface.SANS_SERIF
            tabStrip.attachViewPager(viewPager)
            // Cancel and next are shown only while the message API reports style setting;
            // otherwise they are GONE and take no layout space.
            val isSettingStyle = messageApi.isSettingStyle()
            btnCancel.visibility = if (isSettingStyle) View.VISIBLE else View.GONE
            btnNext.visibility = if (isSettingStyle) View.VISIBLE else View.GONE
            btnCancel.setOnClickListener(ThemeTypeClickListener(this@ThemeTypeFragmentBase, 1))
            btnNext.setOnClickListener(ThemeTypeClickListener(this@ThemeTypeFragmentBase, 2))
        }
        // Runs after every view is bound and the adapter attached, so overrides can rely on both.
        onViewSetupFinished()
    }

    open fun onViewSetupFinished() = Unit

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    inner class ThemeTypePagerAdapter(manager: FragmentManager):
        KeyedFragmentPagerAdapter(manager) {

        override fun createFragment(position: Int, key: Serializable): Fragment {
            // Keys are cast to String, so a tab with any other key type throws ClassCastException
            // when its page is created.
            return createPageFragment(key as String)
        }
    }
}
