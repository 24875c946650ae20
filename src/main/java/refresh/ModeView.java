/*
 * Contract for a drag indicator: its mode, its size, and its progress, start and release
 * callbacks.
 */
package refresh;

import com.prilanor.android.view.draglib.Mode;

public interface ModeView {
    Mode getMode();

    int getViewSize();

    void onProgress(float progress, Mode current);

    void onRelease(Mode current);

    void onStart(Mode mode);
}
