package check;

import android.widget.Checkable;

/**
 * A checkable view that can toggle itself on click; a container may switch that off for the
 * views it checks itself.
 */
public interface AutoCheckView extends Checkable {

    void setAutoCheck(boolean autoCheck);

    boolean isAutoCheckEnabled();
}
