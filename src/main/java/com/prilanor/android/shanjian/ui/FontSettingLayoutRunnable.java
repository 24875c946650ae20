/*
 * Lifts the font setting panel by setting a negative translationY on its root view's parent. Kind
 * 0 moves it up by the soft keyboard height plus the root height; any other kind moves it by the
 * root height only.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;
import android.view.ViewParent;

public final class FontSettingLayoutRunnable implements Runnable {
    public final int kind;
    public final FontSettingFragment fragment;

    @Override
    public final void run() {
        // Example: with a 600 px keyboard and a 200 px root, kind 0 sets -800 and any other kind
        // sets -200.
        switch (this.kind) {
            case 0: {
                // 上移到软键盘之上
                FontSettingFragment fontSettingFragment = this.fragment;
                ((View) fontSettingFragment.getBinding().getRoot().getParent())
                        .setTranslationY(-(float) fontSettingFragment.getBinding().getRoot().getMSoftKeyboardHeight()
                                - fontSettingFragment.getBinding().getRoot().getHeight());
                return;
            }
            default: {
                // 上移自身高度
                FontSettingFragment fontSettingFragment = this.fragment;
                ViewParent parent = fontSettingFragment.getBinding().getRoot().getParent();
                // In this branch, a parent that is not a View leaves the translation untouched.
                View view = parent instanceof View ? (View) parent : null;
                if (view != null) {
                    view.setTranslationY(-(float) fontSettingFragment.getBinding().getRoot().getHeight());
                }
                return;
            }
        }
    }

    public FontSettingLayoutRunnable(FontSettingFragment fontSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = fontSettingFragment;
    }
}
