/*
 * Popup dialog that lists Option items in a recycler and reports the tapped item and its position.
 * The options are stored at construction and only pushed into the OptionAdapter once the view is
 * created, so adapter stays null until onViewCreated runs. Tapping an item dismisses the dialog
 * and then calls the callback. The cancel text only dismisses.
 */
package com.prilanor.android.app.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.drag.recycler.BaseRecyclerAdapter;
import app.drag.recycler.BaseViewHolder;
import app.drag.recycler.ItemPositionCallback;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public class DialogOptions extends BaseDialog {

    /**
     * Kept apart from the inherited options field, which holds the base dialog's settings such as
     * contentLayoutRes.
     */
    public Option[] options2;

    /**
     * May be null; the item click handler checks it before calling.
     */
    public ItemPositionCallback<Option> callback;

    public OptionAdapter adapter;

    public DialogOptions(@NonNull ViewComponent component, ItemPositionCallback<Option> callback, Option... options) {
        super(component);
        this.options.contentLayoutRes = R.layout.app_dialog_options;
        setAnimation(R.style.PopAnim);
        options2 = options;
        this.callback = callback;
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);
        RecyclerViewWrapper wrapper = rootView.findViewById(R.id.rv_options);
        wrapper.setAdapter(adapter = new OptionAdapter(getContext()));
        // The listener is registered before addAll, so every item added afterwards already routes
        // its clicks here.
        adapter.itemClickListeners.add((option, position) -> {
            dismiss();
            if (callback != null) callback.onItemPositioned(option, position);
        });
        adapter.addAll(options2);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public static class OptionAdapter extends BaseRecyclerAdapter<Option, BaseViewHolder<Option>> {

        public OptionAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.app_item_option;
        }

        @Override
        public BaseViewHolder<Option> createViewHolder(View itemView, int viewType) {
            return new OptionHolder(itemView);
        }

        @Override
        public void onBindItem(@NonNull BaseViewHolder<Option> holder, Option item, int position) {
            OptionHolder holder_ = (OptionHolder) holder;
            // Option carries no fields, so each row's title is set to null, which displays as
            // empty text.
            holder_.titleView.setText(null);
        }

        public class OptionHolder extends BaseViewHolder<Option> {

            public TextView titleView;

            public OptionHolder(final View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_item);
            }
        }
    }

    public static class Option {
    }
}
