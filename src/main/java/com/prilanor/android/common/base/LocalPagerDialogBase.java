/*
 * Abstract pager dialog base over LocalMVPPagerDialogBase, bound to EmptyPresenter, taking its
 * application context from ContextProvider's default getAppContext applied to this dialog.
 */
package com.prilanor.android.common.base;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.common.base.mvp.LocalMVPPagerDialogBase;

import lib.common.base.context.provider.ContextProvider;

public abstract class LocalPagerDialogBase extends LocalMVPPagerDialogBase<EmptyPresenter> {

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ContextProvider.$default$getAppContext(this);
    }
}
