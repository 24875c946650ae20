/*
 * Keyed fragment pager base bound to a ViewComponent. The parent constructor gets the component's
 * fragment manager, and getFragmentManager reads the manager from the component again on each
 * call.
 */
package app.base2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.pager.KeyedFragmentPagerAdapter;

import java.io.Serializable;

public abstract class ComponentFragmentPager<ITEM extends Serializable, Frag extends ComponentFragment> extends KeyedFragmentPagerAdapter {

    public final ViewComponent component;

    public ComponentFragmentPager(@NonNull ViewComponent viewComponent) {
        super(viewComponent.getTheFragmentManager());
        this.component = viewComponent;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return component.getTheFragmentManager();
    }
}
