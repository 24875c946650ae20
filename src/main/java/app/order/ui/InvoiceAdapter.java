/*
 * Lists orders for invoicing, each row with a check mark. The adapter owns one set of selected
 * orders that every view holder reads and changes. Each bind sets the row's check from that set. A
 * click toggles the order's membership, then reports the selected count and amount total to the
 * optional listener.
 */
package app.order.ui;

import android.view.View;

import androidx.collection.ArraySet;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.entity.MOrder;
import com.prilanor.android.module.personal.OrderTitleFormatter;
import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.databinding.ItemInvoiceBinding;

import app.util.TimeFormatter;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.base2.ComponentAdapter;
import app.base2.ComponentItemViewHolder;

import app.drag.recycler.BaseViewHolder;

public final class InvoiceAdapter extends ComponentAdapter {

    public static final int DEFAULT_VALUE = 0b0;

    /**
     * Called after each click with the number of selected orders and their summed amount divided
     * by 100; when null, clicks only update the selection.
     */
    @Nullable
    public Function2<? super Integer, ? super Float, Unit> selectionListener;

    public final static class InvoiceViewHolder extends ComponentItemViewHolder {
        @NotNull
        public final InvoiceAdapter adapter;
        @NotNull
        public final ItemInvoiceBinding binding;

        public InvoiceViewHolder(@NotNull View view, @NotNull InvoiceAdapter adapter) {
            super(view, adapter.component);
            this.adapter = adapter;
            this.binding = ItemInvoiceBinding.bind(view);
        }

        @Override
        public void onBind(Object model, int position) {
            MOrder order = (MOrder) model;
            String actualPriceWithUnit = order.getActualPriceWithUnit();
            // An empty price string hides the price view; the text is still set either way.
            this.binding.tvPrice.setVisibility(actualPriceWithUnit.length() > 0 ? View.VISIBLE : View.GONE);
            this.binding.tvPrice.setText("￥" + actualPriceWithUnit);
            ItemInvoiceBinding binding = this.binding;
            String createdAt = order.getCreatedAt();
            // The creation time is shown to the minute, for example as 2020-01-31 09:05.
            binding.tvTime.setText(TimeFormatter.convertDateFormat(createdAt, "yyyy-MM-dd HH:mm"));
            ItemInvoiceBinding binding2 = this.binding;
            binding2.tvTitle.setText(OrderTitleFormatter.buildOrderTitle(order));
            // Row views are recycled, so the check state is reset from the shared set on every
            // bind rather than kept in the view.
            this.binding.ivCheck.setSelected(adapter.selectedOrders.contains(order));
            // A click toggles the order in the selection and reports the count and total.
            itemView.setOnClickListener(v -> {
                // The toggle goes by the view's selected flag, which was synced with the set at
                // bind time, so the flag and the set change together.
                if (binding.ivCheck.isSelected()) {
                    adapter.selectedOrders.remove(order);
                } else {
                    adapter.selectedOrders.add(order);
                }
                binding.ivCheck.setSelected(!binding.ivCheck.isSelected());
                if (adapter.selectionListener != null) {
                    // The total is recomputed over the whole set on every click: two selected
                    // orders of 1250 and 3000 give 4250, reported as 42.5F.
                    int total = 0;
                    for (MOrder selected : adapter.selectedOrders) {
                        total += selected.getAmount();
                    }
                    // Amounts are in cents
                    adapter.selectionListener.invoke(adapter.selectedOrders.size(), total / 100.0F);
                }
            });
        }
    }

    @NotNull
    public final Set<MOrder> selectedOrders;

    public InvoiceAdapter(@NotNull ViewComponent component) {
        super(component);
        // ArraySet compares by equals and hashCode, so two equal order objects count as one
        // selection; the initial capacity is 4.
        selectedOrders = new ArraySet<MOrder>(4);
    }

    @Override
    public BaseViewHolder createViewHolder(View root, int viewType) {
        // Each holder gets this adapter so it can reach the selection set and the listener.
        return new InvoiceViewHolder(root, this);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_invoice;
    }
}
