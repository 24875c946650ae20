/*
 * Serves as both the dispatcher's switch listener and its page callback, leaving only
 * onPageChanged and onPageStarting abstract. The other hooks allow every switch, let every request
 * execute immediately and ignore the finished event.
 */
package com.prilanor.android.app.pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pager.FeatureActivity;

public abstract class PagerEventListener implements PagerDispatcher.PageSwitchListener, PagerDispatcher.PageCallback {
    /**
     * Shared instance whose two required hooks do nothing, usable where a listener must be
     * supplied but no reaction is wanted.
     */
    public static PagerEventListener EMPTY = new PagerEventListener() {
        @Override
        public void onPageChanged(@Nullable FeatureActivity prevPage, @NonNull FeatureActivity nextPage) {
        }

        @Override
        public void onPageStarting(@NonNull FeatureActivity prevPage, @NonNull FeatureActivity nextPage) {
        }

    };

    @Override
    public abstract void onPageChanged(@Nullable FeatureActivity prevPage, @NonNull FeatureActivity nextPage);

    @Override
    public abstract void onPageStarting(@NonNull FeatureActivity prevPage, @NonNull FeatureActivity nextPage);

    @Override
    public boolean canSwitch(@NonNull FeatureActivity prevPage, @NonNull FeatureActivity theNext) {
        return true;
    }

    @Override
    public boolean interceptRequest(@NonNull PagerDispatcher.DispatchRequest request) {
        return true;
    }

    @Override
    public void onPageFinished(@NonNull FeatureActivity prevPage, @NonNull FeatureActivity nextPage) {

    }
}
