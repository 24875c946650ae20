package com.prilanor.android.common.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.R;
import com.prilanor.android.app.core.ViewComponent;

import app.ui.progress.StateCallback;

/**
 * The loading dialog of the app's screens: a spinner with an optional hint under it.
 */
public class LocalLoadingDialog extends BaseDialog {

    public TextView hintView;

    /** Told (onStart) when the dialog closes, by the back key or by dismiss. */
    public StateCallback dismissCallback2;

    public LocalLoadingDialog(@NonNull ViewComponent component) {
        super(component);
        setGravity(Gravity.CENTER);
        setDimAmount(0.3f);
        options.contentLayoutRes = R.layout.app_dialog_local_loading;
        // The back key and outside taps leave a loading dialog up unless setLoadingCancelable(true).
        options.cancelable = false;
        options.canceledOnTouchOutside = false;
    }

    public void setLoadingCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (null != dismissCallback2) dismissCallback2.onStart(this);
    }

    public static LocalLoadingDialog create(@NonNull ViewComponent component) {
        return new LocalLoadingDialog(component);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        hintView = findViewById(R.id.ui_tv_loading_hint);
    }

    /**
     * An empty message hides the hint; call it once the view exists (e.g. through postUI).
     */
    public void setMessage(@Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(message);
        }
    }
}
