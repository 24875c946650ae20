/*
 * Pager item holder base for Serializable items that keeps its ViewComponent in a public final
 * field. The component must be non-null, because its app context is requested during construction.
 */
package app.base2;

import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.pager.PagerItemHolder;

import java.io.Serializable;

public abstract class ComponentViewHolder<ITEM extends Serializable> extends PagerItemHolder<ITEM> {

    public final ViewComponent component;

    public ComponentViewHolder(View view, @NonNull ViewComponent component){
        super(view);
        StatisticsService service = StatisticsService.INSTANCE;
        this.component = component;
        component.getAppContext();
    }
}
