package com.prilanor.android.common.base;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.common.base.mvp.LocalMVPFragmentBase;

import app.callback.ViewComponentKits;

/**
 * Fragment base with no presenter logic. It only pins getAppContext to the application context.
 */
public class LocalFragmentBase extends LocalMVPFragmentBase<EmptyPresenter> {

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // The method keeps DoNotStrip, so it stays in place even when nothing calls it directly.
        return ViewComponentKits.getApplicationContext(this);
    }
}
