/*
 * Shows a message as a centred toast using the view_local_toast layout, passing the context,
 * message and fixed values 2000 and 0 to ToastHelper.
 */
package com.prilanor.android.common.helper;

import android.content.Context;
import android.view.Gravity;

import app.toast.ToastHelper;

import com.prilanor.android.common.common.R;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class LocalToast {

    @NotNull
    public static final LocalToast INSTANCE = new LocalToast();

    @JvmStatic
    public static final void show(@NotNull Context context, @NotNull String msg) {
        ToastHelper.show(context, R.layout.view_local_toast, Gravity.CENTER, msg, 2000, 0);
    }
}
