/*
 * Confirms a compose dialog. When the user accepts, it marks the editor as exiting and passes the
 * compositeVideo call to the check aspect instead of calling it directly. That call carries the
 * keep-screen flag, bitmap supplier and finish callback captured at construction. The join point
 * for this yes call is stored under its key before the hand-off and removed after it, so it can be
 * looked up only while the hand-off runs.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.graphics.Bitmap;

import app.aspect.CheckAspect;
import app.ui.progress.StateCallback;

import com.prilanor.android.app.core.DialogBase;
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ComposeDialogCallback extends StateCallback {
    
    public ComposeDialogCallback(EditDocumentFragmentUp editor, boolean keepScreen, Function0<Bitmap> block, Function0<Unit> onFinish) {
        super();
        this.editor = editor;
        this.keepScreen = keepScreen;
        this.block = block;
        this.onFinish = onFinish;
    }
    
    @Override
    public void yes(@NotNull DialogBase instance) {
        JoinPoint.put("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp$startCompose$1-yes(Lcom/prilanor/android/app/core/DialogBase;)V",
                this, new Object[]{instance});
        // The base dialog handling runs before any editor state changes.
        super.yes(instance);
        EditDocumentFragmentUp editor = this.editor;
        // exiting is set before the compose call is handed off, so it is already true when that
        // call runs.
        editor.exiting = true;
        compositeVideoProxy(editor, this.keepScreen, this.block, this.onFinish,
                JoinPoint.get("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp$startCompose$1-yes(Lcom/prilanor/android/app/core/DialogBase;)V"));
        // The entry is removed only after the proxy returns normally; if the proxy throws, this
        // line is skipped.
        JoinPoint.remove("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp$startCompose$1-yes(Lcom/prilanor/android/app/core/DialogBase;)V");
    }
    
    // hands the compositeVideo call to the check aspect
    public static void compositeVideoProxy(EditDocumentFragmentUp editor, boolean keepScreen, Function0 block, Function0 onFinish, JoinPoint joinPoint)
    {
        // The calling point names compositeVideo together with its three parameter types and the
        // matching argument values, with keepScreen boxed into the array.
        CallingPoint collectPoint = CallingPoint.newInstance(editor, false, "compositeVideo", new Class[]{boolean.class, Function0.class, Function0.class}, new Object[]{keepScreen, block, onFinish});
        CheckAspect.INSTANCE.intercept(joinPoint, collectPoint);
        // release runs after intercept returns, so the calling point is used here only for the
        // length of that one call.
        collectPoint.release();
    }

    public final EditDocumentFragmentUp editor;

    public final boolean keepScreen;
    
    public final Function0<Bitmap> block;
    
    public final Function0<Unit> onFinish;
}
