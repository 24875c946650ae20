/*
 * Contract for VIP center variants: bind the header and a goods entry into the activity binding,
 * and report the UI state.
 */
package com.prilanor.android.module.pay.adapter;

import com.prilanor.android.module.entity.MGoods;
import com.prilanor.android.module.pay.databinding.ActivityVipCenterUpBinding;

import org.jetbrains.annotations.NotNull;

public interface VipCenterCallback {
    /**
     * An interface field, so it is implicitly public static final. It is set once from
     * createDefaultValue, which returns 0.
     */
    int defaultValue = createDefaultValue();

    static int createDefaultValue() {
        return 0;
    }

    void bindGoods(@NotNull ActivityVipCenterUpBinding activityVipCenterUpBinding, @NotNull MGoods mGoods);

    void bindHeader(@NotNull ActivityVipCenterUpBinding activityVipCenterUpBinding);

    @NotNull
    UIState getUiState();
}
