/*
 * Adapter for VIP privilege rows built from the item_vip_privilege layout. Each view is wrapped in
 * an inner holder that binds through view binding. Binding fills in the title, intro, intro colour
 * and icon. It then reshapes the row's gradient background according to the row's position and the
 * adapter's item count, so consecutive rows read as one card with rounded outer corners and
 * alternating fills.
 */
package com.prilanor.android.module.pay.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.common.extension.AppContextKt;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.module.pay.databinding.ItemVipPrivilegeBinding;
import com.prilanor.android.module.pay.entry.MVipPrivilege;

import app.base2.ComponentAdapter;
import app.base2.ComponentItemViewHolder;
import app.drag.recycler.BaseViewHolder;

import com.prilanor.android.view.common.ViewUtils;

import org.jetbrains.annotations.NotNull;

public final class PrivilegeAdapter extends ComponentAdapter {
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    /**
     * An inner class, so binding can reach the adapter's accountApi and item count.
     */
    public final class PrivilegeViewHolder extends ComponentItemViewHolder {
        @NotNull
        public final ItemVipPrivilegeBinding binding;

        public PrivilegeViewHolder(@NotNull View view, @NotNull ViewComponent viewComponent) {
            super(view, viewComponent);
            this.binding = ItemVipPrivilegeBinding.bind(view);
        }

        @Override
        public void onBind(Object item, int position) {
            GradientDrawable gradientDrawable;
            // Items must be MVipPrivilege, or this cast throws ClassCastException.
            MVipPrivilege privilege = (MVipPrivilege) item;
            // The rights value is fetched but not used.
            PrivilegeAdapter.this.accountApi.getVideoClipRights();
            ItemVipPrivilegeBinding itemVipPrivilegeBinding = this.binding;
            PrivilegeAdapter privilegeAdapter = PrivilegeAdapter.this;
            itemVipPrivilegeBinding.tvName.setText(privilege.getTitle());
            itemVipPrivilegeBinding.tvNum.setText(privilege.getIntro());
            TextView textView = itemVipPrivilegeBinding.tvNum;
            Integer introTextColor = privilege.getIntroTextColor();
            // A null intro colour falls back to the app_font_normal_color resource.
            textView.setTextColor(introTextColor != null ? introTextColor.intValue() : AppContextKt.getColor(R.color.app_font_normal_color));
            itemVipPrivilegeBinding.icon.setImageResource(privilege.getIconRes());
            Drawable background = itemVipPrivilegeBinding.getRoot().getBackground();
            if (background instanceof GradientDrawable) {
                // mutate gives this row its own drawable state, so changing corners and colour
                // here does not spread to other views that share the same background.
                gradientDrawable = (GradientDrawable) background.mutate();
            } else {
                // A background that is not a GradientDrawable is left exactly as it is.
                gradientDrawable = null;
            }
            if (gradientDrawable != null) {
                // Round only the outer corners of the first and last rows
                float dp = ViewUtils.dpToPx(6);
                // A list with a single row rounds all four corners.
                if (privilegeAdapter.getItemCount() == 1) {
                    gradientDrawable.setCornerRadius(ViewUtils.dpToPx(6));
                } else if (position == 0) {
                    // setCornerRadii takes x/y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left. Here the top corners are rounded. With five rows,
                    // row 0 is rounded on top, row 4 on the bottom, and rows 1 to 3 are square.
                    gradientDrawable.setCornerRadii(new float[]{dp, dp, dp, dp, 0.0f, 0.0f, 0.0f, 0.0f});
                } else if (position == privilegeAdapter.getItemCount() - 1) {
                    gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, dp, dp, dp, dp});
                } else {
                    gradientDrawable.setCornerRadius(0.0f);
                }
                // Odd positions get the first fill and even positions the second, so row 3 takes
                // the first and row 2 the second.
                if ((position & 1) == 1) {
                    gradientDrawable.setColor(-1997015049);
                } else {
                    gradientDrawable.setColor(-526345);
                }
                // The mutated drawable is set back as the row background.
                itemVipPrivilegeBinding.getRoot().setBackground(gradientDrawable);
            }
        }
    }

    public PrivilegeAdapter(@NotNull ViewComponent viewComponent) {
        super(viewComponent);
    }

    @Override
    @NotNull
    public BaseViewHolder createViewHolder(@NotNull View view, int viewType) {
        // Each holder shares the adapter's component.
        return new PrivilegeViewHolder(view, component);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_vip_privilege;
    }
}
