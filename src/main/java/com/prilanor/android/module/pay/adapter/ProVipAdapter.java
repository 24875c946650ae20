package com.prilanor.android.module.pay.adapter;

import org.jetbrains.annotations.NotNull;

/**
 * Pay UI controller fixed to the pro UI state.
 */
public final class ProVipAdapter extends ClipPayUIController {
    @Override
    @NotNull
    public UIState getUiState() {
        return UIState.ProUIState.INSTANCE;
    }
}
