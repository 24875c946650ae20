/*
 * A TextView that passes each non-null text through its SpanTransformer list in order before
 * showing it, and uses one shared SpannableMovementMethod so spans can be tapped. While
 * spanClicked is true, performClick and performLongClick return false without running the view's
 * own listeners; the constructor sets it to true.
 */
package com.prilanor.android.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilanor.android.common.widget.spannable.SpannableMovementMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * UltraTextView is a ultra TextView that enable chain span process.
 *
 */
public class UltraTextView extends AppCompatTextView {
    /**
     * Steps run in list order and null entries are skipped; a step changes the text by mutating
     * the SpannableString it is given.
     */
    public final List<SpanTransformer> spanProcessors;
    public boolean spanClickable;
    public boolean spanClicked;

    public UltraTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spanProcessors = new ArrayList<>();
        spanClickable = true;
        setClickable(true);
        // Creates one shared movement method the first time and reuses it for every later
        // instance.
        if (SpannableMovementMethod.instance == null) {
            SpannableMovementMethod.instance = new SpannableMovementMethod();
        }
        setMovementMethod(SpannableMovementMethod.instance);
        setSpanClicked(true);
    }

    @Override
    public final void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text is ignored, so the text already shown stays unchanged.
        if (text == null) return;
        SpannableString spString = new SpannableString(text);
        // the super constructor sets text before the processor list exists
        if (!TextUtils.isEmpty(spString) && spanProcessors != null) {
            for (SpanTransformer spanProcessor : spanProcessors) {
                if (spanProcessor == null) continue;
                // The return value is discarded, so only in-place changes to spString reach the
                // screen.
                spanProcessor.process(spString);
            }
        }
        super.setText(spString, type);
    }

    /* span点击时不触发view的点击 */
    @Override
    public boolean performClick() {
        boolean b;
        // When true, the view's own click listener does not run, and the method reports that no
        // click was handled.
        if (spanClicked) {
            b = false;
        } else {
            b = super.performClick();
        }
        return b;
    }

    /* 同上 */
    @Override
    public boolean performLongClick() {
        boolean b;
        if (spanClicked) {
            b = false;
        } else {
            b = super.performLongClick();
        }
        return b;
    }

    public void setSpanClickable(boolean clickable) {
        spanClickable = clickable;
    }

    public void setSpanClicked(boolean clicked) {
        spanClicked = clicked;
    }
}
