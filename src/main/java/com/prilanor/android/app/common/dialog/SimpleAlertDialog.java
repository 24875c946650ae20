/*
 * Centered 280dp alert with a title, two message lines, and either a yes/cancel pair or a single
 * force button. populate finds the views, wires the buttons and sets text and visibility. It runs
 * in onViewCreated and again in onShow, so every showing re-applies the same state. All three
 * buttons go to onClick, and every branch there dismisses the dialog.
 */
package com.prilanor.android.app.common.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.view.common.ViewUtils;

public class SimpleAlertDialog extends BaseDialog implements View.OnClickListener {

    public FrameLayout titleLayout;

    public TextView titleView;

    public TextView majorMsgView;

    public TextView subMsgView;

    public Button yesButton;

    public Button cancelButton;

    public Button forceButton;

    public LinearLayout buttonLayout;

    private SimpleAlertDialog(@NonNull ViewComponent component) {
        // Delegates to the tagged constructor with an empty tag.
        this(component, "");
    }

    private SimpleAlertDialog(@NonNull ViewComponent component, @NonNull String tag) {
        super(component, tag);
        // Dim is 0.6 with the fade animation; all three flags are passed as true.
        setOptions(true, true, true, 0.6f, R.style.FadeAnim);
        setGravity(Gravity.CENTER);
        setSize(ViewUtils.dpToPx(getContext(), 280f), ViewGroup.LayoutParams.WRAP_CONTENT);
        options.contentLayoutRes = R.layout.app_dialog_alert;
    }

    /**
     * Looks the views up on each call instead of caching them once, which lets onShow call it
     * repeatedly. None of the six parameters is read in the body.
     */
    public final SimpleAlertDialog populate(String title, String majorMsg, String subMsg, String yesText, String cancelText, String forceText) {
        titleLayout = findViewById(R.id.fl_title);
        titleView = findViewById(R.id.tv_title);
        majorMsgView = findViewById(R.id.tv_major_msg);
        subMsgView = findViewById(R.id.tv_sub_msg);
        yesButton = findViewById(R.id.btn_yes);
        cancelButton = findViewById(R.id.btn_cancel);
        buttonLayout = findViewById(R.id.ll_generic_btn);
        forceButton = findViewById(R.id.btn_force);

        yesButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        forceButton.setOnClickListener(this);

        majorMsgView.setText("");
        // TextUtils.isEmpty(null) is true, so this check and each one below take their first
        // branch. The title layout and both message views end up GONE.
        if (TextUtils.isEmpty(null)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(null);
            titleView.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(null)) {
            majorMsgView.setVisibility(View.GONE);
        } else {
            majorMsgView.setText(null);
            majorMsgView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(null)) {
            subMsgView.setVisibility(View.GONE);
        } else {
            subMsgView.setText(null);
            subMsgView.setVisibility(View.VISIBLE);
        }

        // The first branch keeps the text the buttons got from the layout, shows the yes/cancel
        // row and hides the force button. The else branch would show only the force button and
        // make the dialog non-cancelable.
        if (TextUtils.isEmpty(null)) {
            yesButton.setText(TextUtils.isEmpty(null) ? yesButton.getText() : null);
            cancelButton.setText(TextUtils.isEmpty(null) ? cancelButton.getText() : null);
            buttonLayout.setVisibility(View.VISIBLE);
            forceButton.setVisibility(View.GONE);
        } else {
            forceButton.setText(null);
            buttonLayout.setVisibility(View.GONE);
            forceButton.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        return this;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onClick(View view) {
        // Yes, cancel, force and any other view all just dismiss; the branches differ only in
        // which id they match.
        if (R.id.btn_yes == view.getId()) {
            dismiss();
        } else if (R.id.btn_cancel == view.getId()) {
            dismiss();
        } else if (R.id.btn_force == view.getId()) {
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Re-applied on every show, so text and visibility set in between are reset to the same
        // state.
        populate(null, null, null, null, null, null);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);
        populate(null, null, null, null, null, null);
    }
}
