/*
 * ItemTouchHelper subclass whose constructor accepts only a DragSwipeCallback, tying the helper to
 * that callback; attaching simply defers to the base class.
 */
package app.drag.recycler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class DragItemTouchHelper extends ItemTouchHelper {
    
    public DragItemTouchHelper(DragSwipeCallback callback) {
        super(callback);
    }
    
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }
}
