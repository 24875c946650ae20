/*
 * Bottom dialog that lists membership entries from the "entity" argument through a
 * VipEffectiveAdapter. The "type" argument decides whether tvIncrease is shown. onSetupView sets
 * that visibility, attaches two VipEffectiveInfoClickListener instances told apart by index 0 and
 * 1, then binds the adapter and loads the list.
 */
package com.prilanor.android.module.pay.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.pay.adapter.VipEffectiveAdapter
import com.prilanor.android.module.pay.databinding.DialogVipEffectiveInfoBinding
import com.prilanor.android.module.pay.entry.MemberEffectiveInfo

/**
 * VIP生效会员列表弹窗
 */
class VipEffectiveInfoDialog(component: ViewComponent): LocalDialogBase(component) {

    @AppNavigator.ArgumentKey("entity")
    var vipList: ArrayList<MemberEffectiveInfo>? = null

    /**
     * Stays false unless set, which hides tvIncrease.
     */
    @AppNavigator.ArgumentKey("type")
    private var isShowAdd = false

    private val binding = DialogViewBindingLazy(DialogVipEffectiveInfoBinding::class.java)

    /**
     * Created together with the dialog, before any view exists, and attached to rvVipList in
     * onSetupView.
     */
    private val adapter = VipEffectiveAdapter(component)


    init {
        setViewProvider(binding)
        setDimAmount(0.5f)
        setGravity(Gravity.BOTTOM)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.value.run {
            tvIncrease.visibility = if (isShowAdd) View.VISIBLE else View.GONE
            ivClose.setOnClickListener(VipEffectiveInfoClickListener(this@VipEffectiveInfoDialog, 0))
            tvIncrease.setOnClickListener(VipEffectiveInfoClickListener(this@VipEffectiveInfoDialog, 1))
            rvVipList.adapter = adapter
            // A null list resets the adapter to empty instead of failing.
            adapter.resetItems(vipList ?: arrayListOf())
        }

    }
}
