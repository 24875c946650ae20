/*
 * Popup window laid over the activity's content that is used only to measure soft keyboard height.
 * Its inflated content view carries a KeyboardLayoutListener, which calls dispatchHeight on each
 * layout pass. DismissOnLifecycle posts the show action on every resume and dismisses the popup on
 * destroy. The activity must be a LifecycleOwner, because the constructor casts it to one.
 */
package keyboard;

import android.graphics.drawable.ColorDrawable;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import com.prilanor.android.common.common.R;

public class KeyboardPopup extends PopupWindow {

    public static final int NO_HEIGHT = 0;

    /**
     * Receives heights from dispatchHeight. While it is null, heights are dropped, and
     * DismissOnLifecycle sets it to null on destroy.
     */
    public HeightListener listener;

    public Activity activity;

    public View contentView;

    public View decorContent;

    public KeyboardPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.empty, null, false));
        setSoftInputMode(21);
        setInputMethodMode(1);
        // The popup is shown anchored to this view, and showing waits until this view has a window
        // token.
        decorContent = activity.findViewById(android.R.id.content);
        setWidth(0);
        setHeight(-1);
        // Posted on each resume and removed on destroy by DismissOnLifecycle. The isShowing check
        // makes repeated resumes harmless.
        Runnable resumeAction = () -> {
            // Showing needs a window token on the content view and a live activity; without them
            // showAtLocation would fail with a bad token.
            if (!isShowing() && decorContent.getWindowToken() != null && !this.activity.isFinishing()) {
                setBackgroundDrawable(new ColorDrawable(0));
                showAtLocation(decorContent, 0, 0, 0);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        ((LifecycleOwner) activity).getLifecycle().addObserver(new DismissOnLifecycle(this, resumeAction));
    }

    public final void dispatchHeight(int height, int orientation) {
        HeightListener listener = this.listener;
        if (listener != null) {
            listener.onHeightChanged(height, orientation);
        }
    }

    /**
     * 监听键盘高度
     */
    public interface HeightListener {
        void onHeightChanged(int height,int orientation);
    }
}
