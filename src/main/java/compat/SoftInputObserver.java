/*
 * Resizes an activity's content view to the visible window area when the soft keyboard takes
 * space. It does so only when the soft input mode has the resize or pan bit. The constructor
 * registers a global layout listener on the first child of the content frame, then stores that
 * child's layout params, which the listener writes. On each layout pass, the listener computes a
 * usable height. When that height changes, it sets the view's height to it or back to match
 * parent.
 */
package compat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.prilanor.android.data.DataKits;

import app.util.DeviceUtils;
import com.prilanor.android.app.core.ActivityBase;

/**
 * 仅在 adjustResize 或 adjustPan 模式下监听内容视图的布局变化。
 */
public final class SoftInputObserver {

    public int softInputMode;
    public View contentView;
    public int baseHeight;
    public FrameLayout.LayoutParams contentParams;
    public int lastBottom;

    public SoftInputObserver(AppCompatActivity activity) {
        softInputMode = activity.getWindow().getAttributes().softInputMode;
        if (!DataKits.containBit(softInputMode, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)) return;

        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);

        contentView = decorView.getChildAt(0);
        // Only ActivityBase exposes flags; any other activity uses 0, so the bit-16 branch below
        // is never taken for it.
        final int flags = activity instanceof ActivityBase ? ((ActivityBase) activity).flags : 0;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Recorded once, from the first non-zero measured height.
            if (baseHeight == 0 && contentView.getMeasuredHeight() != 0) {
                baseHeight = contentView.getMeasuredHeight();
            }
            Rect rect = new Rect();
            int height = contentView.getHeight();
            contentView.getWindowVisibleDisplayFrame(rect);
            int usableHeight;
            if (DataKits.containBit(flags, 16)) {
                usableHeight = rect.bottom - rect.top;
            } else {
                int rootHeight = contentView.getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the root height is
                // hidden; for example, with a root of 2000 and a visible height of 1200, 800 >
                // 500, so usable becomes 1200 plus the status bar height.
                if (rootHeight - rect.height() > rootHeight / 4) {
                    usableHeight = rect.height() + DeviceUtils.getStatusBarHeight(contentView.getContext());
                } else {
                    usableHeight = Math.max(height, rect.height());
                }
            }
            // The layout changes only when the usable height differs from the last one, which
            // avoids a relayout loop.
            if (usableHeight != lastBottom) {
                int parentHeight = ((ViewGroup) contentView.getParent()).getHeight();
                // -1 is MATCH_PARENT; for example, with a parent of 2000 and a usable height of
                // 1300, 700 > 500, so the height becomes 1300, while a usable height of 1800
                // restores match parent.
                contentParams.height = parentHeight - usableHeight > parentHeight / 4 ? usableHeight : -1;
                contentView.requestLayout();
                lastBottom = usableHeight;
            }
        });
        // Assigned after registration, which works because the listener only runs on a later
        // layout pass, after the constructor has returned.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
