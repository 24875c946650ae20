/*
 * Recycler view holder base that keeps the ViewComponent it was created for in a public final
 * field, where subclasses can use it while binding items.
 */
package app.base2;

import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.statistics.StatisticsService;
import app.drag.recycler.BaseViewHolder;

public abstract class ComponentItemViewHolder<ITEM> extends BaseViewHolder<ITEM> {

    public final ViewComponent component;

    public ComponentItemViewHolder(@NonNull View itemView, @NonNull ViewComponent component) {
        super(itemView);
        StatisticsService service = StatisticsService.INSTANCE;
        this.component = component;
    }
}
