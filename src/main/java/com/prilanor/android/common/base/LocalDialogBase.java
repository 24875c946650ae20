/*
 * Base for dialogs without presenter logic: EmptyPresenter fills the MVP slot, and both
 * constructors hand the owning component, and optionally a tag, to MVPBindingDialogBase. showToast
 * forwards every message to that component.
 */
package com.prilanor.android.common.base;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.MVPBindingDialogBase;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;

/**
 * Dialog base with no presenter logic; toasts go through the owning component.
 */
public abstract class LocalDialogBase extends MVPBindingDialogBase<EmptyPresenter> {

    public LocalDialogBase(@NonNull ViewComponent component) {
        super(component);
    }

    public LocalDialogBase(@NonNull ViewComponent component, @NonNull String tag) {
        super(component, tag);
    }

    @Override
    public void showToast(String message) {
        component.showToast(message);
    }
}
