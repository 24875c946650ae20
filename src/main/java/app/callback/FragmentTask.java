/*
 * Runs one of two jobs for a SheetDialogFragment picked by an integer code: 0 adds it through its
 * component's fragment manager, and any other code adjusts its dialog window once it has a view,
 * clearing the background and moving a bottom-gravity sheet to the top when its requested height
 * reaches the visible frame height.
 */
package app.callback;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.view.common.ViewUtils;

public final class FragmentTask implements Runnable {

    public final int action;
    public final SheetDialogFragment fragment;

    public FragmentTask(SheetDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                FragmentTransaction transaction = fragment.requireComponent().getTheFragmentManager().
                        beginTransaction();
                // The add is skipped for a fragment that is already added, but the transaction is
                // still committed.
                if (!fragment.isAdded()) {
                    transaction.add(fragment, fragment.tag);
                }
                transaction.commitAllowingStateLoss();
                break;
            default:
                // Before the view exists there is no frame to measure, so the adjustment is
                // skipped and not retried.
                if (fragment.getView() == null) return;
                Window window = fragment.dialog.getWindow();
                if (null != window) {
                    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    Rect dialogRect = ViewUtils.getVisibleFrame(fragment.getView());
                    int height = dialogRect.height();
                    // 底部显示的dialog高度大于最大高度时，调整为顶部显示
                    if (DataKits.containBit(fragment.params.gravity, Gravity.BOTTOM)) {
                        if (fragment.params.height >= height) {
                            fragment.params.gravity = Gravity.TOP;
                            window.setGravity(Gravity.TOP);
                        }
                    }
                }
        }
    }
}
