/*
 * Abstract pager base over LocalMVPPagerBase, bound to EmptyPresenter, that resolves getAppContext
 * through ContextProvider's default implementation with this pager as the source.
 */
package com.prilanor.android.common.base;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.common.base.mvp.LocalMVPPagerBase;

import lib.common.base.context.provider.ContextProvider;

public abstract class LocalPagerBase extends LocalMVPPagerBase<EmptyPresenter> {

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ContextProvider.$default$getAppContext(this);
    }
}
