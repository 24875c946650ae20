/*
 * Separates RecyclerView items with a right inset of spacing pixels, skipped for the last item in
 * lists of two or more.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }

        int count = parent.getAdapter().getItemCount();
        int i = parent.getChildAdapterPosition(view);
        // 除最后一项外（首项始终）在右侧留出间距
        if (i == 0 || i != count - 1) {
            // With 4 items, positions 0 to 2 get a right inset of spacing and position 3 gets
            // none; with 1 item, position 0 still gets it.
            outRect.set(0, 0, spacing, 0);
        }
    }
}
