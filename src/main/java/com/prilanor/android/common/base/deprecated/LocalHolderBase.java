/*
 * Deprecated abstract ViewBinder base that takes an item type parameter and holds no state of its
 * own.
 */
package com.prilanor.android.common.base.deprecated;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ViewBinder;

@Deprecated
public abstract class LocalHolderBase<ITEM> implements ViewBinder {

    @NonNull
    @Override
    public View getView() {
        return null;
    }

}
