/*
 * A base LiveCut page built on EmptyStyle that wires a shared action bar: a back button, a center
 * title and a right button, all found by id. Subclasses adjust it through open getters for
 * background color, icon, tint, title and status bar style. These getters are read during preload,
 * view setup and resume.
 */
package com.prilanor.android.module.live_cut

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import com.prilanor.android.annotation.DoNotStrip
import app.base2.EmptyStyle
import app.callback.ViewComponentKits
import app.util.DeviceUtils
import com.prilanor.android.view.common.ViewUtils

/**
 * LiveCut 页面基类，封装actionBar的通用功能
 */
abstract class LiveCutPagerBase : EmptyStyle() {

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    private val bgColorRes: Int = R.color.app_bg_color

    protected val lightStatusBar = true

    @IdRes
    private val iconRes: Int = -1

    private val iconTint: Int = -1

    /**
     * These lookups are lazy and unsynchronized. They are first read in onSetupView, after the
     * view exists.
     */
    private val mBackBtn by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AppCompatImageView>(R.id.live_cut_action_bar_back)
    }

    protected val titleView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.live_cut_action_bar_center_title)
    }

    protected val rightBtn by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<AppCompatImageView>(R.id.live_cut_action_bar_right_btn)
    }

    protected open fun isLightStatusBar() = lightStatusBar

    protected open fun getTitle(): String = ""

    override fun onPreload(context: Context, arguments: Bundle?) {
        super.onPreload(context, arguments)
        // Resource ids are positive, so the default color applies unless a subclass returns 0 or
        // less.
        if (getBgColorRes() > 0) {
            setMajorColor(getAppColor(getBgColorRes()))
        }
    }

    protected open fun getBgColorRes(): Int = bgColorRes

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // With feature 16, the title is pushed down by the status bar height. For example, a 12px
        // margin and a 24px status bar give 36px.
        if (hasFeatures(16)) {
            // 为标题加上状态栏高度的上边距
            val title = titleView ?: return
            val topMargin = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val statusHeight = DeviceUtils.getStatusBarHeight(getTheActivity())
            val marginTop = topMargin + statusHeight
            ViewUtils.setTopMargin(titleView, marginTop)
        }
        mBackBtn?.setOnClickListener(LiveCutClickListener(this, 0))
        // The default icon id is -1, so the back button image is left untouched unless a subclass
        // returns a positive resource id.
        mBackBtn?.takeIf { getIconRes() > 0 }?.also { backBtn ->
            val drawable = getAppDrawable(getIconRes())
            drawable.setTint(getIconTint())
            backBtn.setImageDrawable(drawable)
        }
        titleView?.text = getTitle()
        rightBtn?.setOnClickListener(LiveCutClickListener(this, 1))
    }

    protected open fun getIconRes(): Int {
        return iconRes
    }

    protected open fun getIconTint(): Int {
        return iconTint
    }

    protected open fun onViewReady(view: View) {}

    override fun onPerformResume() {
        super.onPerformResume()
        // Applied on each resume using isLightStatusBar, which returns true unless a subclass
        // overrides it.
        ViewUtils.setLightStatusBar(getTheActivity().window, isLightStatusBar())
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

}
