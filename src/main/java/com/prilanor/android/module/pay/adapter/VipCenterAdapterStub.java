/*
 * VipCenterCallback implementation that reports the basic UI state and leaves header and goods
 * binding empty. Binding through it leaves the layout unchanged.
 */
package com.prilanor.android.module.pay.adapter;

import com.prilanor.android.module.entity.MGoods;
import com.prilanor.android.module.pay.databinding.ActivityVipCenterUpBinding;

import org.jetbrains.annotations.NotNull;

public final class VipCenterAdapterStub implements VipCenterCallback {
    @Override
    @NotNull
    public UIState getUiState() {
        return UIState.BasicUIState.INSTANCE;
    }

    @Override
    public void bindHeader(@NotNull ActivityVipCenterUpBinding activityVipCenterUpBinding) {
    }

    @Override
    public void bindGoods(@NotNull ActivityVipCenterUpBinding activityVipCenterUpBinding, @NotNull MGoods mGoods) {
    }
}
