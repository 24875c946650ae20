/*
 * Lets one Observer type serve two targets, and the constructor used fixes the kind. Built with an
 * IpListViewModel, it passes each IPConfig to IpListViewModel$ip$2.onIpConfigChanged along with
 * that view model. Built with a Function1, it invokes the function with each value cast to String.
 */
package com.prilanor.android.module.graphic.viewmodel;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.entity.IPConfig;

import kotlin.jvm.functions.Function1;

public final class IpConfigObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0:
                IpListViewModel$ip$2.onIpConfigChanged((IpListViewModel) this.target, (IPConfig) object);
                return;
            default:
                ((Function1) this.target).invoke((String) object);
                return;
        }
    }

    public IpConfigObserver(IpListViewModel viewModel) {
        this.kind = 0;
        this.target = viewModel;
    }

    public IpConfigObserver(Function1 callback) {
        this.kind = 1;
        this.target = callback;
    }
}
