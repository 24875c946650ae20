/*
 * Renders order-history rows. Each bound MOrder fills the title, the price with a yuan suffix, the
 * payment method name and the creation date. Each row is rebuilt from the model alone, with no
 * selection or click handling.
 */
package app.order.ui;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.entity.MOrder;
import com.prilanor.android.module.personal.OrderTitleFormatter;
import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.databinding.ItemOrderBinding;

import app.util.TimeFormatter;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentAdapter;
import app.base2.ComponentItemViewHolder;

import app.drag.recycler.BaseViewHolder;

public final class OrderAdapter extends ComponentAdapter {
    /**
     * The holder is an inner class, yet it takes the component as an argument and hands it to its
     * base class.
     */
    public final class OrderViewHolder extends ComponentItemViewHolder {
        @NotNull
        public final ItemOrderBinding binding;

        public OrderViewHolder(@NotNull ViewComponent component, @NotNull View view) {
            super(view, component);
            this.binding = ItemOrderBinding.bind(view);
        }

        @Override
        public void onBind(Object model, int position) {
            MOrder order = (MOrder) model;
            this.binding.tvTitle.setText(OrderTitleFormatter.buildOrderTitle(order));
            String actualPriceWithUnit = order.getActualPriceWithUnit();
            // An empty price string hides the price view, though its text is still set.
            this.binding.tvPrice.setVisibility(actualPriceWithUnit.length() > 0 ? View.VISIBLE : View.GONE);
            ItemOrderBinding binding = this.binding;
            binding.tvPrice.setText(actualPriceWithUnit + "元");
            ItemOrderBinding itemOrderBinding = this.binding;
            itemOrderBinding.tvType.setText(order.getPaymentMethodName());
            ItemOrderBinding itemOrderBinding2 = this.binding;
            String createdAt = order.getCreatedAt();
            // Only the date is shown, for example 2020-01-31, with no time of day.
            itemOrderBinding2.tvTime.setText(TimeFormatter.convertDateFormat(createdAt, "yyyy-MM-dd"));
        }
    }

    public OrderAdapter(@NotNull ViewComponent component) {
        super(component);
    }

    @Override
    public BaseViewHolder createViewHolder(View root, int viewType) {
        // Passes the adapter's own component field, which the holder hands to its base class.
        return new OrderAdapter.OrderViewHolder(component, root);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_order;
    }
}
