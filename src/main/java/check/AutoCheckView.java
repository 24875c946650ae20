package check;

import android.widget.Checkable;

/**
 * A checkable view that can toggle itself on click; a container may switch that off for the
 * views it checks itself.
 */
public interface AutoCheckView extends Checkable {

    int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    void setAutoCheck(boolean autoCheck);

    boolean isAutoCheckEnabled();
}
