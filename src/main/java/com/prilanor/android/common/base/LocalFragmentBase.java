package com.prilanor.android.common.base;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.common.base.mvp.LocalMVPFragmentBase;

import lib.common.base.context.provider.ContextProvider;

/**
 * Fragment base with no presenter logic. It only pins getAppContext to the shared ContextProvider
 * default.
 */
public class LocalFragmentBase extends LocalMVPFragmentBase<EmptyPresenter> {

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // The method keeps DoNotStrip, so it stays in place even when nothing calls it directly.
        return ContextProvider.$default$getAppContext(this);
    }
}
