/*
 * Pager container base built from a ViewComponent. The component's activity goes to the parent
 * constructor, and the component itself stays in a public final field.
 */
package app.base2;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.pager.PagerContainer;

import java.io.Serializable;

public abstract class ComponentListAdapter<ITEM extends Serializable, VH extends ComponentViewHolder<ITEM>> extends PagerContainer<ITEM,VH>{

    public final ViewComponent component;

    public ComponentListAdapter(@NonNull ViewComponent component){
        super(component.getTheActivity());
        this.component = component;
    }
}
