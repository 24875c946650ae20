/*
 * Checkable recycler adapter base built from a ViewComponent. It passes the component's activity
 * to its parent and keeps the component for subclasses.
 */
package app.base2;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import app.drag.recycler.CheckableRecyclerAdapter;

public abstract class ComponentAdapter<ITEM, VH extends ComponentItemViewHolder<ITEM>> extends CheckableRecyclerAdapter<ITEM, VH> {

    public final ViewComponent component;
    public ComponentAdapter(@NonNull ViewComponent component) {
        super(component.getTheActivity());
        this.component = component;
    }
}
