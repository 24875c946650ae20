/*
 * Concrete, stateless ViewBinder implementation that subclasses or callers can use as a plain
 * base.
 */
package com.prilanor.android.common.base;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ViewBinder;

public class LocalViewBase implements ViewBinder {

    @NonNull
    @Override
    public View getView() {
        return null;
    }
}
