/*
 * Abstract static-page base over LocalMVPPagerStaticBase, bound to EmptyPresenter, that gets its
 * application context from ContextProvider's default getAppContext for this page.
 */
package com.prilanor.android.common.base;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.common.base.mvp.LocalMVPPagerStaticBase;

import lib.common.base.context.provider.ContextProvider;

public abstract class LocalPagerStaticBase extends LocalMVPPagerStaticBase<EmptyPresenter> {

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ContextProvider.$default$getAppContext(this);
    }
}
