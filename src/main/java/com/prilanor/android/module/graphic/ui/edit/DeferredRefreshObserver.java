/*
 * Watches a RecyclerView adapter and schedules refreshTask on the RecyclerView after each data
 * change; the task shows anchorView only while the list can scroll horizontally. Every change
 * removes any pending task before posting a new one, so a burst of changes collapses into one run.
 * Removals wait 16 ms and other changes post with no delay. Detaching the RecyclerView from its
 * window cancels the pending task.
 */
package com.prilanor.android.module.graphic.ui.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeferredRefreshObserver extends RecyclerView.AdapterDataObserver {
  @NotNull
  public final View anchorView;
  @NotNull
  public final RecyclerView recyclerView;
  @Nullable
  public final Runnable refreshTask;

  // Bit 1 of mask selects the default delay of 0 ms.
  public static void postRefresh$default(DeferredRefreshObserver deferredRefreshObserver, long delayMillis, int mask) {
    if ((mask & 1) != 0) {
      delayMillis = 0;
    }
    deferredRefreshObserver.postRefresh(delayMillis);
  }

  private final void postRefresh(long delayMillis) {
    // Removing before posting keeps at most one refresh pending, and each new change restarts the
    // wait.
    this.recyclerView.removeCallbacks(this.refreshTask);
    this.recyclerView.postDelayed(this.refreshTask, delayMillis);
  }

  @Override
  public void onChanged() {
    super.onChanged();
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    super.onItemRangeChanged(positionStart, itemCount);
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    super.onItemRangeInserted(positionStart, itemCount);
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    super.onItemRangeRemoved(positionStart, itemCount);
    this.recyclerView.removeCallbacks(this.refreshTask);
    // Removals wait 16 ms instead of 0, using the same remove-then-post pair as postRefresh.
    this.recyclerView.postDelayed(this.refreshTask, 16);
  }

  @Override
  public void onStateRestorationPolicyChanged() {
    // A change of restoration policy does not schedule a refresh.
    super.onStateRestorationPolicyChanged();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
    super.onItemRangeChanged(positionStart, itemCount, payload);
    postRefresh$default(this, 0, 1);
  }

  public DeferredRefreshObserver(@NotNull RecyclerView recyclerView, @NotNull View anchorView) {
    this.recyclerView = recyclerView;
    this.anchorView = anchorView;
    // The listener reads refreshTask only when a detach happens. It therefore sees the task
    // assigned below, even though it is registered first.
    recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

      @Override
      public void onViewAttachedToWindow(@NotNull View view) {
      }

      @Override
      public void onViewDetachedFromWindow(@NotNull View view) {
        DeferredRefreshObserver.this.recyclerView.removeCallbacks(DeferredRefreshObserver.this.refreshTask);
      }
    });
    // create.widget.TaskRunnable kind 1, in place: the anchor shows only while the list can
    // scroll sideways.
    this.refreshTask = () -> anchorView.setVisibility(!recyclerView.canScrollHorizontally(-1)
        && !recyclerView.canScrollHorizontally(1) ? View.GONE : View.VISIBLE);
  }
}
