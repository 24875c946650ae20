package com.prilanor.android.module.graphic.ui.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collapses bursts of adapter changes into a single run of refreshTask posted on the RecyclerView.
 */
public final class DeferredRefreshObserver extends RecyclerView.AdapterDataObserver {
  @NotNull
  public final View anchorView;
  @NotNull
  public final RecyclerView recyclerView;
  @Nullable
  public final Runnable refreshTask;

  // Bit 1 of i selects the default delay of 0 ms.
  public static void postRefresh$default(DeferredRefreshObserver deferredRefreshObserver, long j2, int i) {
    if ((i & 1) != 0) {
      j2 = 0;
    }
    deferredRefreshObserver.postRefresh(j2);
  }

  private final void postRefresh(long j2) {
    // Dropping any pending run first keeps at most one refresh queued.
    this.recyclerView.removeCallbacks(this.refreshTask);
    this.recyclerView.postDelayed(this.refreshTask, j2);
  }

  @Override
  public void onChanged() {
    super.onChanged();
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeChanged(int i2, int i3) {
    super.onItemRangeChanged(i2, i3);
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeInserted(int i2, int i3) {
    super.onItemRangeInserted(i2, i3);
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeMoved(int i2, int i3, int i4) {
    super.onItemRangeMoved(i2, i3, i4);
    postRefresh$default(this, 0, 1);
  }

  @Override
  public void onItemRangeRemoved(int i2, int i3) {
    // Removals wait 16 ms, about one frame at 60 Hz, instead of zero, giving the removal a frame
    // to apply before the refresh.
    super.onItemRangeRemoved(i2, i3);
    this.recyclerView.removeCallbacks(this.refreshTask);
    this.recyclerView.postDelayed(this.refreshTask, 16);
  }

  @Override
  public void onStateRestorationPolicyChanged() {
    super.onStateRestorationPolicyChanged();
  }

  @Override
  public void onItemRangeChanged(int i2, int i3, @Nullable Object obj) {
    super.onItemRangeChanged(i2, i3, obj);
    postRefresh$default(this, 0, 1);
  }

  /**
   * refreshTask is assigned last, so if a detach fires before that, the removal gets null.
   */
  public DeferredRefreshObserver(@NotNull RecyclerView recyclerView2, @NotNull View view) {
    this.recyclerView = recyclerView2;
    this.anchorView = view;
    recyclerView2.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

      @Override
      public void onViewAttachedToWindow(@NotNull View view) {
      }

      @Override
      public void onViewDetachedFromWindow(@NotNull View view) {
        // Stops a queued refresh from running after the view leaves the window.
        DeferredRefreshObserver.this.recyclerView.removeCallbacks(DeferredRefreshObserver.this.refreshTask);
      }
    });
    // create.widget.TaskRunnable kind 1, in place: the anchor shows only while the list can
    // scroll sideways.
    this.refreshTask = () -> anchorView.setVisibility(!recyclerView2.canScrollHorizontally(-1)
        && !recyclerView2.canScrollHorizontally(1) ? View.GONE : View.VISIBLE);
  }
}
