package listener;

import android.view.View;

/**
 * Decides whether a loading view counts as shown, in place of the view tree's own check.
 */
public interface OnShownListener {
    boolean isLoadingView(View view);
}
