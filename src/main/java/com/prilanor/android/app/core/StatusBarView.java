package com.prilanor.android.app.core;

import android.content.Context;
import android.view.View;

/**
 * The placeholder a screen puts where the status bar covers its content; its background is the
 * status bar colour.
 */
public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }
}
