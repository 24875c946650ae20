/*
 * An image view subclass whose shown members give fixed results: the constant INITIAL_VALUE is 0,
 * the bottom-margin getter returns 0, and the visibility callback only passes its flag on to
 * AppCompatImageView.
 */
package com.prilanor.android.module.pay.ui.pay;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.pay.dialog.AgentInfoDialog;

import org.jetbrains.annotations.NotNull;

public final class AgentInfoImageView extends AppCompatImageView {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    private final AgentInfoDialog getDialog() {
        throw null;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }

    @NotNull
    public final ViewComponent getComponent() {
        return null;
    }

    /**
     * Returns 0 on every call; layout params are not read.
     */
    public final int getMarginBottom() {
        return 0;
    }

    protected AgentInfoImageView() {
        super(null);
    }
}
