/*
 * Re-highlights hashtags in the publish screen's text box after every text change. onTextChanged
 * first removes every HashTagSpan from the box's Editable. It then scans the new text and attaches
 * a fresh span to each '#' run that has at least one character before the next space or the end of
 * the text.
 */
package com.prilanor.android.module.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui2.HashTagSpan;

import org.jetbrains.annotations.Nullable;

public final class HashTagTextWatcher implements TextWatcher {

    /**
     * Gives access to the binding's edit box and to the resources that supply the highlight color.
     */
    public final PublishActivity activity;

    public HashTagTextWatcher(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(@Nullable CharSequence text, int start, int before, int count) {
        if (text != null) {
            EditText edit = activity.getBinding().edit;
            Editable editable = edit.getText();
            HashTagSpan[] spans = editable.getSpans(0, text.length(), HashTagSpan.class);
            for (HashTagSpan span : spans) {
                edit.getText().removeSpan(span);
            }
            // Highlight every '#' tag up to the next space (or the end of the text)
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '#') {
                    int end = i + 1;
                    int length = text.length();
                    int last = i;
                    while (true) {
                        if (end >= length) {
                            end = last;
                            break;
                        }
                        if (text.charAt(end) == ' ') {
                            end = last;
                            break;
                        }
                        last = end;
                        end++;
                    }
                    // At this point end holds the index of the tag's last character, so end - i >=
                    // 1 skips a lone '#' or a '#' followed by a space. For example, in "hi #ab c"
                    // the '#' is at 3, end stops at 5, and the span covers [3, 6), which is "#ab".
                    if (end - i >= 1) {
                        float textSize = edit.getTextSize();
                        int color = activity.getResources().getColor(R$color.blue_0589fe);
                        HashTagSpan span = new HashTagSpan(textSize, color);
                        edit.getText().setSpan(span, i, end + 1, 17);
                    }
                    i = end;
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence text, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {

    }
}
