/*
 * A yes/no query that callers consult before allowing playback to start.
 */
package com.prilanor.android.module.live_cut.ui.mediator;

public interface StartGuard {

    boolean isAllowStart();
}
