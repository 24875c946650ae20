/*
 * A ComponentAdapter of Element items that is also typed as a TextWatcher, built with a null
 * argument through a protected constructor; DEFAULT_INDEX is 0.
 */
package com.prilanor.android.module.graphic.widget.edit.recyler;

import android.text.TextWatcher;

import app.base2.ComponentAdapter;

import com.prilanor.android.module.graphic.widget.edit.Element;
import com.prilanor.android.view.recycler.Payload;

public final class SpanTextWatcher extends ComponentAdapter<Element, Object> implements TextWatcher {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new Payload<>();
        new Payload<>();
    }

    protected SpanTextWatcher() {
        super(null);
    }
}
