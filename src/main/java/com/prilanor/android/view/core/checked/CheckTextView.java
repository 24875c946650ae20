/*
 * A centred text view with a checked state that appears in its drawable state and can swap its
 * text between an on label and an off label. Clicks toggle the state when auto-check is on. Each
 * real change notifies the listener, then updates the label and the drawable state.
 */
package com.prilanor.android.view.core.checked;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilanor.android.view.core.R;

import check.AutoCheckView;
import checkable.CheckHelper;

public final class CheckTextView extends AppCompatTextView implements AutoCheckView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckTextView buttonView, boolean isChecked);
    }

    public boolean checked;
    public boolean autoCheck;
    /**
     * Labels come from XML. A missing label becomes empty, and an empty label leaves the current
     * text unchanged.
     */
    public String textOn;
    public String textOff;

    public OnCheckedChangeListener listener;

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
        autoCheck = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckTextView);
        autoCheck = a.getBoolean(R.styleable.CheckTextView_text_auto_checked, autoCheck);
        checked = a.getBoolean(R.styleable.CheckTextView_text_checked, checked);
        textOn = a.getString(R.styleable.CheckTextView_textOn);
        textOff = a.getString(R.styleable.CheckTextView_textOff);
        a.recycle();

        if (null == textOn) { textOn = ""; }
        if (null == textOff) { textOff = ""; }

        setGravity(Gravity.CENTER);
        // Shows the label matching the checked state read from XML before any click happens.
        updateText();
        setAutoCheck(autoCheck);
    }

    public final void updateText() {
        if (this.checked) {
            if (!TextUtils.isEmpty(textOn)) { setText(textOn); }
        } else {
            if (!TextUtils.isEmpty(textOff)) { setText(textOff); }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for merging in the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (checked) { mergeDrawableStates(drawableState, CHECKED_STATE_SET); }

        return drawableState;
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so click listeners already see the new state and
        // label.
        if (autoCheck) { toggle(); }
        return super.performClick();
    }

    @Override
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
        // Clickable only while auto-check is on.
        setClickable(autoCheck);
    }

    @Override
    public boolean isAutoCheckEnabled() {
        return CheckHelper.isAutoCheckEnabled(this);
    }

    @Override
    public void setTextColor(int color) {
        // Routes a plain colour through the ColorStateList overload.
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        if (getTextColors() != colorStateList) { setTextColor(colorStateList); }
    }

    @Override
    public void setChecked(boolean checked) {
        // Nothing happens, not even a listener call, when the value is unchanged.
        if (this.checked != checked) {
            this.checked = checked;
            if (null != listener) {
                // Called before the label and drawable state are updated, so the listener sees the
                // new checked value but the old text.
                listener.onCheckedChanged(this, checked);
            }
            updateText();
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
