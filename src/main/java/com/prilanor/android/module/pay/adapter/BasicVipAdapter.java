/*
 * Pay UI controller variant whose UI state is always the basic state singleton.
 */
package com.prilanor.android.module.pay.adapter;

import org.jetbrains.annotations.NotNull;

public final class BasicVipAdapter extends ClipPayUIController {
    @Override
    @NotNull
    public UIState getUiState() {
        return UIState.BasicUIState.INSTANCE;
    }
}
