/*
 * An image view with a checked state that shows up in its drawable state, so state-based drawables
 * can react to it. When auto-check is on, each click toggles the state.
 */
package com.prilanor.android.view.core.checked;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilanor.android.view.core.R;

import check.AutoCheckView;
import checkable.CheckHelper;

public class CheckImageView extends AppCompatImageView implements AutoCheckView {
    
    public boolean checked;
    public boolean autoCheck;
    
    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
        autoCheck = true;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);
        // Both flags come from XML, with auto-check on and unchecked as the defaults.
        autoCheck = array.getBoolean(R.styleable.CheckImageView_image_auto_checked, autoCheck);
        checked = array.getBoolean(R.styleable.CheckImageView_image_checked, checked);
        array.recycle();

        setAutoCheck(autoCheck);
    }
    
    @Override
    public boolean isChecked() {
        return checked;
    }
    
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) { mergeDrawableStates(drawableState, CHECKED_STATE_SET); }

        return drawableState;
    }
    
    @Override
    public boolean performClick() {
        // Toggles before the base click handling, so click listeners already see the new state.
        if (autoCheck) {
            toggle();
        }

        return super.performClick();
    }
    
    @Override
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
        // The view is clickable only while auto-check is on.
        setClickable(autoCheck);
    }

    @Override
    public boolean isAutoCheckEnabled() {
        return CheckHelper.isAutoCheckEnabled(this);
    }
    
    @Override
    public void setChecked(boolean checked) {
        // Redraws only on a real change, and setting the same value does nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }
    
    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
