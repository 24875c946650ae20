package nestedscroll;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What NestedScrollTouchListener keeps between the events of one gesture (written from its
 * calls): the parent ViewPager2's orientation, the touch slop, the press point and whether the
 * gesture is decided.
 */
public final class NestedScrollState {
    public boolean decided;
    public int orientation;
    public int touchSlop;
    public int startX;
    public int startY;

    public int toPixels(float value) {
        return Math.round(value);
    }

    /**
     * True keeps the touch for the list: its parents (the ViewPager2) may not intercept it.
     */
    public void requestIntercept(RecyclerView rv, boolean intercept) {
        ViewParent parent = rv.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(intercept);
        }
    }
}
