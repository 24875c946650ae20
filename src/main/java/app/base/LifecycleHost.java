/*
 * Passes a Context to ContextHost and sets inherited mode to 0.
 */
package app.base;

import android.content.Context;

import app.core.ContextHost;

public class LifecycleHost extends ContextHost {

    public LifecycleHost(Context context) {
        super(context);
        mode = 0;
    }
}
