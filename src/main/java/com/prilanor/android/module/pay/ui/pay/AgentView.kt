/*
 * A floating image button in the bottom end corner of the host activity's window that opens a
 * dialog with the user's parent agent's contact details. The constructor adds the view to the
 * window's decor view while it is hidden. loadAgentConfig fetches the config, and only if contact
 * distribution is switched on does it load the agent user in a coroutine. If that user has a
 * parent, it is stored in agent and the view is shown. bindAgentInfo reads agent to fill the
 * lazily created dialog, and visibilityListener hears when the view becomes visible.
 */
package com.prilanor.android.module.pay.ui.pay

import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.CoroutineUtils
import com.prilanor.android.common.extension.ImageLoader
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MAgentUser
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.dialog.AgentInfoDialog
import com.prilanor.android.module.pay.dialog.CopyContactClickListener
import listener.AwakeClickListener
import v4.DimensionUtils

/**
 * component must be an ActivityBase, because the constructor casts it both for the superclass
 * context and to reach the window, so any other ViewComponent throws ClassCastException.
 */
class AgentView(
    val component: ViewComponent,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(component as ActivityBase, null, defStyle) {
    @AutoWired
    lateinit var configApi: ConfigAPI

    @AutoWired
    lateinit var accountApi: AccountAPI

    /**
     * Stays null until loadAgentConfig finds a parent agent, and while it is null bindAgentInfo
     * does nothing.
     */
    var agent: MAgentUser? = null
    /**
     * Bottom margin of 100dp kept public as a value next to the 16dp end margin set below.
     */
    val marginBottom = DimensionUtils.dp(100)
    /**
     * Built on the first bindAgentInfo call and then reused for every later click.
     */
    private val dialog by lazy { AgentInfoDialog(component) }
    var visibilityListener: ((visibility: Boolean) -> Unit)? = null

    init {
        // Hidden from the start so nothing shows before an agent has been found.
        visibility = GONE
        setImageResource(R.drawable.ic_pay_discount)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        layoutParams.setMargins(0, 0, DimensionUtils.dp(16), marginBottom)
        setLayoutParams(layoutParams)
        // Floats over the activity's content in the bottom end corner
        ((this@AgentView.component as ActivityBase).window.decorView as FrameLayout).addView(this)
        setOnClickListener(AwakeClickListener(this))
    }

    // Shows the view only when contact distribution is switched on and the user has a parent agent
    fun loadAgentConfig() {
        configApi.getConfig(component, object : ValueCallback<MConfig> {
            override fun onComplete(result: MConfig) {
                val agentCfg = result.agent
                // A missing agent config, a missing contactDistribution or a switch that is false
                // or null all leave the view hidden.
                if (agentCfg?.contactDistribution != null && agentCfg.contactDistribution?.switch == true) {
                    CoroutineUtils.launch(component) {
                        // When the agent user has no parent, agent and visibility stay unchanged.
                        accountApi.getAgentUser(null, true).parent?.apply {
                            this@AgentView.agent = this
                            visibility = VISIBLE
                        }
                    }
                }
            }
        })
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Only changes to visible are reported, so the listener never hears when the view becomes
        // hidden.
        if (isVisible) visibilityListener?.invoke(isVisible)
    }

    companion object {

        // Opens the agent info dialog filled with the agent's contact data
        @JvmStatic
        fun bindAgentInfo(view: AgentView, v: View) {
            // The user@ label lets the copy listeners below receive the agent user rather than the
            // binding.
            view.agent?.apply user@{
                with(view.dialog) {
                    // The dialog is shown before its fields are filled.
                    show()
                    binding.apply {
                        ImageLoader.load(ivAvatar, avatar)
                        tvName.text = name
                        tvPhone.text = "手机号：$mobilePhoneNumber"
                        tvChat.text = "微信号：$wechatNo"
                        // Each copy icon follows its text row, so an empty wechatNo hides both
                        // tvChat and ivCopyChat.
                        tvChat.visibility = if (wechatNo.isNullOrEmpty()) GONE else VISIBLE
                        ivCopyChat.visibility =
                            if (tvChat.visibility == VISIBLE) VISIBLE else GONE
                        tvPhone.visibility =
                            if (mobilePhoneNumber.isNullOrEmpty()) GONE else VISIBLE
                        ivCopyPhone.visibility =
                            if (tvPhone.visibility == VISIBLE) VISIBLE else GONE
                        // 0 goes to the chat copy icon and 1 to the phone copy icon, while both
                        // get the same dialog and agent user.
                        ivCopyChat.setOnClickListener(CopyContactClickListener(this@with, this@user, 0))
                        ivCopyPhone.setOnClickListener(CopyContactClickListener(this@with, this@user, 1))
                        tvConfirm.setOnClickListener(AwakeClickListener(this@with))
                    }
                }
            }
        }
    }
}
