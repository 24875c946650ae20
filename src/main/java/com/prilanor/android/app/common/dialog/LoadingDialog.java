/*
 * Small centered loading dialog, 90dp wide and immersive, showing a hint TextView. The hint view
 * is looked up in onViewCreated. onDismiss posts a HintTextRunnable built with this dialog and an
 * empty string.
 */
package com.prilanor.android.app.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.video.internal.HintTextRunnable;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.view.common.ViewUtils;

public final class LoadingDialog extends BaseDialog {

    public TextView hintView;

    private LoadingDialog(@NonNull ViewComponent component) {
        super(component);
        setSize(ViewUtils.dpToPx(getContext(), 90f), ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        // Arguments are positional: the first flag true, the next two false, dim 0.5 and the fade
        // animation style.
        setOptions(true, false, false, 0.5f, R.style.FadeAnim);
        setImmersive(true);
        options.contentLayoutRes = R.layout.app_dialog_loading;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        postUI(new HintTextRunnable(this, ""));
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);
        hintView = findViewById(R.id.ui_tv_loading_hint);
    }
}
