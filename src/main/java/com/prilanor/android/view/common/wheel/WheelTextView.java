/*
 * Wheel picker whose items are text rows: it reads normal and selected text colour and size from
 * XML, passes the normal style to its adapter, and listens to its own value changes to restyle
 * rows. On each change the newly selected row gets the selected colour, and the selected size when
 * selectTextSizeEnabled is set, while rows within half the visible count around it revert to the
 * normal style.
 */
package com.prilanor.android.view.common.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.R;

import listener.FontDownloadCallback;
import adapter.TextWheelAdapter;

public class WheelTextView extends WheelView<TextWheelAdapter, ViewGroup> implements FontDownloadCallback {
    public Logcat logger = new Logcat(getClass().getSimpleName(), null);

    public WheelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The field initializers run before this body, so their defaults serve as fallbacks when
        // an attribute is absent.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            textColor = a.getColor(R.styleable.WheelView_text_color, textColor);
            textSize = a.getDimensionPixelSize(R.styleable.WheelView_text_size, textSize);
            selectTextColor = a.getColor(R.styleable.WheelView_select_text_color, selectTextColor);
            selectTextSize = a.getDimensionPixelSize(R.styleable.WheelView_select_text_size, selectTextSize);
            a.recycle();
        }
        // Registers itself so onChanged runs on every selection change.
        changingListeners.add(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        logger.log(LoggerLevel.DEBUG, "onChanged: oldValue-->" + oldValue + "; newValue-->" + newValue);
        ViewGroup itemView = getItemView(newValue);
        if (itemView != null) {
            ((TextView) itemView.getChildAt(0)).setTextColor(selectTextColor);
            if (selectTextSizeEnabled) {
                ((TextView) itemView.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
            }
        }
        // Integer division happens before the rounding, e.g. 5 visible items gives count 2, and 4
        // also gives 2.
        int count = Math.round(getVisibleItems() / 2);
        int start = newValue - count;
        int end = newValue + count;
        // E.g. newValue 1 with count 2 clamps start from -1 to 0 and restyles rows 0, 2 and 3.
        if (start < 0) {
            start = 0;
        }
        if (end > getViewAdapter().getItemsCount()) {
            end = getViewAdapter().getItemsCount();
        }
        // Reset the neighbouring items, leaving the selected one highlighted
        for (int i = start; i <= end; i++) {
            itemView = getItemView(i);
            if (itemView != null && i != newValue) {
                ((TextView) itemView.getChildAt(0)).setTextColor(textColor);
                ((TextView) itemView.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    @Override
    public void setViewAdapter(TextWheelAdapter adapter) {
        // The normal colour and size are copied to the adapter after it is set, so the rows it
        // creates start in the unselected style.
        super.setViewAdapter(adapter);
        ((TextWheelAdapter) getViewAdapter()).textSize = textSize;
        ((TextWheelAdapter) getViewAdapter()).textColor = textColor;
    }

    public int textColor = Color.GRAY;
    public int textSize = 18;
    public int selectTextColor = Color.BLACK;
    public int selectTextSize = 20;

}
