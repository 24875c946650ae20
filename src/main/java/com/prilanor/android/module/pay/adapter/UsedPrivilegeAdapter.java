/*
 * Adapter for rows showing how much of each VIP privilege has been used, built from the
 * item_userd_privilege layout. Each inner holder binds a title and intro. It shows a percent label
 * and sets a progress bar, both from the privilege's use progress.
 */
package com.prilanor.android.module.pay.adapter;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.module.pay.databinding.ItemUserdPrivilegeBinding;
import com.prilanor.android.module.pay.entry.MVipPrivilege;

import app.base2.ComponentAdapter;
import app.base2.ComponentItemViewHolder;
import app.drag.recycler.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public final class UsedPrivilegeAdapter extends ComponentAdapter {
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    public final class UsedPrivilegeViewHolder extends ComponentItemViewHolder {
        @NotNull
        public final ItemUserdPrivilegeBinding binding;

        public UsedPrivilegeViewHolder(@NotNull View view, @NotNull ViewComponent viewComponent) {
            super(view, viewComponent);
            this.binding = ItemUserdPrivilegeBinding.bind(view);
        }

        @Override
        public void onBind(Object item, int position) {
            // Items must be MVipPrivilege, or the cast throws ClassCastException.
            MVipPrivilege privilege = (MVipPrivilege) item;
            // The rights value is fetched and discarded.
            UsedPrivilegeAdapter.this.accountApi.getVideoClipRights();
            ItemUserdPrivilegeBinding itemUserdPrivilegeBinding = this.binding;
            itemUserdPrivilegeBinding.tvName.setText(privilege.getTitle());
            itemUserdPrivilegeBinding.tvNum.setText(privilege.getIntro());
            // The label is made visible on every bind, so a recycled row always shows it.
            itemUserdPrivilegeBinding.tvPercent.setVisibility(View.VISIBLE);
            // A use progress of 40 shows "40%" and sets the bar to the same number, 40.
            itemUserdPrivilegeBinding.tvPercent.setText(privilege.getUseProgress() + "%");
            itemUserdPrivilegeBinding.progressBar.setProgress(privilege.getUseProgress());
        }
    }

    public UsedPrivilegeAdapter(@NotNull ViewComponent viewComponent) {
        super(viewComponent);
    }

    @Override
    @NotNull
    public BaseViewHolder createViewHolder(@NotNull View view, int viewType) {
        // Each holder shares the adapter's component.
        return new UsedPrivilegeViewHolder(view, component);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_userd_privilege;
    }
}
