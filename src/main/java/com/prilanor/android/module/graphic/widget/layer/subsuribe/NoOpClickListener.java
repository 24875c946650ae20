/*
 * Shared stateless click listener that ignores clicks; INSTANCE can be set wherever a listener is
 * needed.
 */
package com.prilanor.android.module.graphic.widget.layer.subsuribe;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final static NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // no operation
    }

}
