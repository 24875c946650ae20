/*
 * A fragment that shows a sequence of views one at a time and removes itself when the sequence
 * ends. onSetupView fills pending from createItems and calls showNext. Each tap on the empty root
 * view calls showNext again through ViewClickListener, which asks canReplace whether the next view
 * may take over and posts that view's Runnable. When the queue runs out or canReplace refuses,
 * dismiss removes the fragment and hides the current and remaining views.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.data.KeyValuePair;

import app.callback.ViewComponentKits;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * multi-dialogs manager
 */
public abstract class ViewQueueDialog extends ComponentFragment {

    public static final int defaultIndex = 0;
    /**
     * The item shown now. It is null until the first accepted item, and its view is hidden on
     * dismiss.
     */
    public KeyValuePair<View, Runnable> current;
    /**
     * Items not yet shown, in createItems order; showNext takes them from the head.
     */
    public LinkedList<KeyValuePair<View, Runnable>> pending = new LinkedList<>();

    public abstract KeyValuePair<View, Runnable>[] createItems();

    /**
     * Either argument may be null: oldItem before the first item, and newItem once the queue is
     * exhausted, where the answer is ignored.
     */
    public abstract boolean canReplace(@Nullable View oldItem, @Nullable View newItem);

    @Override
    public int bindLayout() {
        return R.layout.app_empty;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading(String string) {
    }

    @Override
    public void showForceLoading(String string) {
    }

    /**
     * Removes the fragment with commitAllowingStateLoss so dismissing still works after state was
     * saved, then hides every view still tied to the queue.
     */
    public void dismiss() {
        getParentComponent().getTheFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();

        if (current != null) {
            current.key.setVisibility(View.GONE);
        }

        // Empties the queue while hiding each view. A null entry stops the loop early and leaves
        // later entries in the list.
        while (!pending.isEmpty()) {
            KeyValuePair<View, Runnable> pair = pending.pop();
            if (pair == null) {
                break;
            }
            pair.key.setVisibility(View.GONE);
        }
    }

    public void showNext() {
        if (!pending.isEmpty()) {
            KeyValuePair<View, Runnable> pair = pending.poll();
            // The head item is already polled here, so a refused item is not shown, and dismiss
            // does not hide its view either.
            if (canReplace(current != null ? current.key : null, pair.key)) {
                current = pair;
                if (pair.value != null) {
                    // Posted to the view's message queue rather than run inline, so it runs after
                    // the current click handling returns.
                    pair.key.post(pair.value);
                }
            } else {
                dismiss();
            }
        } else {
            // Called with a null new item so the subclass sees the end of the queue; its answer
            // does not change the outcome.
            canReplace(current != null ? current.key : null, null);
            dismiss();
        }
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        requestFeatures(64, 512);
    }

    @CallSuper
    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        rootView.setOnClickListener(new ViewClickListener(this));
        // Items are queued before the first showNext, so the first item is checked against a null
        // oldItem. An empty array from createItems leads straight to dismiss.
        pending.addAll(Arrays.asList(createItems()));
        showNext();
    }
}
