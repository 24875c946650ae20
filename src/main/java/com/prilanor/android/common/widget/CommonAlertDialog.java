/*
 * A modal dialog with an optional title, a main and a secondary message, and either a yes/cancel
 * button pair or a single force button. The factories only store texts in fields. onViewCreated
 * and onShow both pass them to bindContent, which finds the views and applies visibility and text.
 * Button clicks and dismissal go to the StateCallback stored by withListener; with no callback
 * set, a click just dismisses the dialog.
 */
package com.prilanor.android.common.widget;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.progress.StateCallback;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.common.R;
import com.prilanor.android.common.extension.dialog.AlertDialog;
import com.prilanor.android.view.common.ViewUtils;

/**
 * 模态dialog
 */
public class CommonAlertDialog extends AlertDialog implements View.OnClickListener {
    /**
     * These stay null until bindContent has run, so setMajorMsgStyle can only be used after the
     * dialog's view has been created.
     */
    public TextView titleView, majorMsgView, subMsgView, btnYes, btnCancel, btnForce;
    public LinearLayout contentLayout, genericBtnLayout;

    /**
     * Texts are held here until bindContent reads them. A null or empty title, major or sub
     * message hides its view.
     */
    public String title, majorMessage, subMessage, yesText, cancelText, forceText;
    public StateCallback dialogCallback;

    private CommonAlertDialog(@NonNull ViewComponent component) {
        this(component, "");
    }

    private CommonAlertDialog(@NonNull ViewComponent component, @NonNull String key) {
        super(component, key);
        // The animation and the content layout are set on the options before any view exists, so
        // the inflated view uses dialog_alert_common.
        setAnimation(R.style.FadeAnim);
        options.contentLayoutRes = R.layout.dialog_alert_common;
    }


    // ********************************* Extra Functions ***************************************
    public static CommonAlertDialog createWithMessage(@NonNull ViewComponent component, String msg) {
        // Yes and cancel texts are null, so both buttons keep the labels the layout gives them.
        return createWithButtons(component, msg, null, null, null);
    }

    public static CommonAlertDialog createWithTwoButtons(@NonNull ViewComponent component, String majorMessage, String yesText, String cancelText) {
        return createWithButtons(component, majorMessage, null, yesText, cancelText);
    }

    public static CommonAlertDialog createWithButtons(@NonNull ViewComponent component, String majorMessage, String subMessage, String yesText, String cancelText) {
        // setTexts is given a null title and force text, so these dialogs never show a title or
        // a force button.
        return new CommonAlertDialog(component).setTexts(null, majorMessage, subMessage, yesText, cancelText, null);
    }

    /**
     * Sets the fields directly, the same as setTexts with a null force text, but a title is
     * allowed.
     */
    public static CommonAlertDialog createWithAllTexts(@NonNull ViewComponent component, String title, String majorMessage, String subMessage, String yesText, String cancelText) {
        CommonAlertDialog dialog = new CommonAlertDialog(component);
        dialog.title = title;
        dialog.majorMessage = majorMessage;
        dialog.subMessage = subMessage;
        dialog.yesText = yesText;
        dialog.cancelText = cancelText;
        dialog.forceText = null;
        return dialog;
    }

    /**
     * Only a force text is given, so bindContent hides the yes/cancel row. Back and outside
     * touches are disabled, so the dialog closes only through the force button or code.
     */
    public static CommonAlertDialog createWithForceButton(@NonNull ViewComponent component, String title, String majorMessage, String subMessage, String forceText) {
        CommonAlertDialog dialog = new CommonAlertDialog(component);
        dialog.title = title;
        dialog.majorMessage = majorMessage;
        dialog.subMessage = subMessage;
        dialog.yesText = null;
        dialog.cancelText = null;
        dialog.forceText = forceText;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Takes the same texts as createWithForceButton but passes a key to the base dialog and leaves
     * the dialog cancelable.
     */
    public static CommonAlertDialog createWithKey(@NonNull ViewComponent component, @NonNull String key, String title, String majorMessage, String subMessage, String forceText) {
        CommonAlertDialog dialog = new CommonAlertDialog(component, key);
        dialog.title = title;
        dialog.majorMessage = majorMessage;
        dialog.subMessage = subMessage;
        dialog.yesText = null;
        dialog.cancelText = null;
        dialog.forceText = forceText;
        return dialog;
    }

    // --------------------------- Button Function ----------------------------
    @Override
    @NonNull
    public AlertDialog withListener(@Nullable StateCallback listener) {
        // The listener is kept in this class rather than passed to super. The return type is
        // AlertDialog, so a caller needs a cast to chain CommonAlertDialog methods.
        this.dialogCallback = listener;
        return this;
    }

    /**
     * Views are looked up on every call. Because this runs from both onViewCreated and onShow, it
     * is written so that repeating it with the same texts gives the same result.
     */
    public final void bindContent(String title, String majorMessage, String subMessage, String yesText, String cancelText, String forceText) {
        titleView = findViewById(R.id.tv_title);
        majorMsgView = findViewById(R.id.tv_major_msg);
        subMsgView = findViewById(R.id.tv_sub_msg);
        btnYes = findViewById(R.id.btn_yes);
        btnCancel = findViewById(R.id.btn_cancel);
        contentLayout = findViewById(R.id.ll_content);
        genericBtnLayout = findViewById(R.id.ll_generic_btn);
        btnForce = findViewById(R.id.btn_force);

        btnYes.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnForce.setOnClickListener(this);

        majorMsgView.setText(majorMessage == null ? "" : majorMessage);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            // With no title, a 25dp top padding on the content takes the title's place; with a
            // title, the top padding is 0.
            contentLayout.setPadding(contentLayout.getPaddingStart(), ViewUtils.dpToPx(getContext(), 25), contentLayout.getPaddingEnd(), contentLayout.getPaddingBottom());
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            contentLayout.setPadding(contentLayout.getPaddingStart(), 0, contentLayout.getPaddingEnd(), contentLayout.getPaddingBottom());
        }

        if (TextUtils.isEmpty(majorMessage)) {
            majorMsgView.setVisibility(View.GONE);
        } else {
            majorMsgView.setText(majorMessage);
            majorMsgView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subMessage)) {
            subMsgView.setVisibility(View.GONE);
        } else {
            subMsgView.setText(subMessage);
            subMsgView.setVisibility(View.VISIBLE);
        }

        // A non-empty force text takes priority. For example, createWithForceButton with "OK"
        // shows only btnForce, even if yes or cancel texts were set as well.
        if (!TextUtils.isEmpty(forceText)) {
            btnForce.setText(forceText);
            genericBtnLayout.setVisibility(View.GONE);
            btnForce.setVisibility(View.VISIBLE);
        } else {
            // An empty yes or cancel text keeps the button's current label instead of blanking it.
            btnYes.setText(TextUtils.isEmpty(yesText) ? btnYes.getText() : yesText);
            btnCancel.setText(TextUtils.isEmpty(cancelText) ? btnCancel.getText() : cancelText);
            genericBtnLayout.setVisibility(View.VISIBLE);
            btnForce.setVisibility(View.GONE);
        }
    }

    public CommonAlertDialog setMajorMsgStyle(int style) {
        // style is a Typeface style constant such as Typeface.BOLD, applied on the default font
        // family.
        majorMsgView.setTypeface(Typeface.DEFAULT, style);
        return this;
    }

    // All texts, including the title and force button text, are taken from the arguments
    public final CommonAlertDialog setTexts(String title, String majorMessage, String subMessage, String yesText, String cancelText, String forceText) {
        // Only the fields change; the views are updated on the next bindContent, which runs in
        // onShow.
        this.title = title;
        this.majorMessage = majorMessage;
        this.subMessage = subMessage;
        this.yesText = yesText;
        this.cancelText = cancelText;
        this.forceText = forceText;
        return this;
    }

    /**
     * Empty text hides the view. A color of -1 keeps the current color, and a size of 0 or less
     * keeps the current size; positive sizes are in dip.
     */
    public final void applyTextStyle(TextView textView, String text, int textColor, float textSize) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (textColor != -1) {
            textView.setTextColor(textColor);
        }
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    // ********************************* Callback Function ***************************************
    @Override
    public void onDismiss() {
        super.onDismiss();
        // The callback is told through onStart and then cleared, so it is called at most once.
        // Later clicks then fall back to dismiss.
        if (dialogCallback != null) dialogCallback.onStart(this);
        dialogCallback = null;
    }

    @Override
    public void onClick(View v) {
        // With a callback, yes and force both report onFailure and cancel reports onSuccess. The
        // dialog is not dismissed here, so the callback has to close it.
        if (R.id.btn_yes == v.getId()) {
            if (dialogCallback != null) dialogCallback.onFailure(this);
            else dismiss();
        } else if (R.id.btn_cancel == v.getId()) {
            if (dialogCallback != null) dialogCallback.onSuccess(this);
            else dismiss();
        } else if (R.id.btn_force == v.getId()) {
            if (dialogCallback != null) dialogCallback.onFailure(this);
            else dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Binding again on show reapplies any texts changed with setTexts after the view was
        // created.
        bindContent(title, majorMessage, subMessage, yesText, cancelText, forceText);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        bindContent(title, majorMessage, subMessage, yesText, cancelText, forceText);
    }
}
