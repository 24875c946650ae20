/*
 * Adds pull-to-refresh and automatic "load more" to a RecyclerViewWrapper hosted by
 * DragToRefreshBase. createOriginView wires the list's edge, divider, scroll and data-set
 * listeners to this view. Several triggers call tryAutoLoad: reaching an edge, dragging the end
 * past a threshold, clicking the footer, or a layout change that leaves every row in view.
 * tryAutoLoad checks its guards, sets loadState to Loading and calls loadCallback. The caller then
 * reports the page size through setResultSize, which either marks the list Fully loaded or checks
 * again for another load.
 */
package com.prilanor.android.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.IAutoLoad;
import com.prilanor.android.view.draglib.IAutoLoad.LoadState;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.State;

import app.drag.recycler.RefreshStateListener;
import app.drag.recycler.ScrollStateListener;
import app.drag.recycler.TaskRunnable;
import refresh.AutoLoadingView;
import refresh.LoadLayout;
import refresh.LoadLayoutView;
import refresh.ProgressListener;
import refresh.ViewCallback;

/**
 * <h1> 实现RecyclerView的下拉刷新和上拉加载</h1><br/>
 */
public class DragRefreshRecyclerView extends DragToRefreshBase implements RecyclerViewWrapper.EndEdgeListener, RecyclerViewWrapper.StartEdgeListener, ProgressListener, RecyclerViewWrapper.DividerVisibilityListener, View.OnClickListener {
	public static final int NONE = 0;
	/**
	 * Always an AutoLoadingView, which every cast in this class relies on; its view is the footer
	 * that setAutoLoadEnable adds or removes.
	 */
	public final LoadLayout loadLayout;
	public ViewCallback<RecyclerViewWrapper> loadCallback;
	/**
	 * Shared by all triggers: Loading blocks a second load, Fully blocks the edge and layout
	 * triggers, and Failed keeps the empty view hidden after a refresh.
	 */
	public IAutoLoad.LoadState loadState = LoadState.Reset; // 加载状态
	public boolean autoLoadEnable;
	/**
	 * Chooses which edge callback may start a load: true lets onStartReached start it, false lets
	 * onEndReached start it.
	 */
	public boolean sensitiveLoad = true;
	public boolean loadFullyHintVisible = true; // 显示加载full提示
	public boolean loadMoreEnable = true; // 显示加载更多

	public boolean enableAutoWatchDataSet = true;

	/**
	 * The threshold in setResultSize: a page smaller than this means no more data.
	 */
	public int pageSize = 20;

	public DragRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragRefreshRecyclerView);
		// The field initialisers are the defaults, and the XML attributes override them.
		autoLoadEnable = a.getBoolean(R.styleable.DragRefreshRecyclerView_auto_load, autoLoadEnable);
		sensitiveLoad = a.getBoolean(R.styleable.DragRefreshRecyclerView_sensitive_load, sensitiveLoad);
		a.recycle();

		loadLayout = new AutoLoadingView(getContext(), getDefaultOrientation());
		((AutoLoadingView) loadLayout).getView().setTag(1);

		// 设置加载图标和提示
		Drawable loadingDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.view_circle_loading, null);
		String loadFullyHint = getResources().getString(R.string.ui_load_full);
		String loadFailedHint = getResources().getString(R.string.ui_load_failed);
		((AutoLoadingView) loadLayout).setLoadingIcon(loadingDrawable);
		((AutoLoadingView) loadLayout).setHintText(loadFullyHint);

		// Registers this view as a ProgressListener so that onProgress sees drag distances.
		dragListeners.add(this);
	}

	public void showEmptyView(boolean isEmpty) {
		// Clears the footer so that the footer and the empty view are not shown together.
		if (isEmpty) ((AutoLoadingView) loadLayout).hideViews();
		((RecyclerViewWrapper) originView).setEmptyVisible(isEmpty);
	}

	public final void tryAutoLoad() {
		// No load while a refresh is running or about to start, while a load is in flight, or
		// while an empty, state or loading overlay covers the list.
		boolean autoLoad = loadMoreEnable && autoLoadEnable && null != loadCallback && State.Refreshing != getState() && State.PreRefresh != getState() && LoadState.Loading != loadState && !((RecyclerViewWrapper) originView).isEmptyShowing() && !((RecyclerViewWrapper) originView).isStateShowing() && !((RecyclerViewWrapper) originView).isLoadingShowing();
		if (!autoLoad) return;
		showEmptyView(false);
		// Loading is set before the callback runs, so a scroll or click during the callback fails
		// the guard and does not start a second load.
		this.loadState = LoadState.Loading;
		((AutoLoadingView) loadLayout).hideViews();
		((AutoLoadingView) loadLayout).showLoadingIcon();
		loadCallback.onCallback(((RecyclerViewWrapper) originView));
	}

	/**
	 * 更新加载布局
	 *
	 */
	public void resetLoadingState() {
		((RecyclerViewWrapper) originView).setLoadVisible(false);
		// Fully and Failed keep their footer content; any other state returns to Reset and shows
		// the spinner again.
		switch (loadState) {
			case Fully:
				break;
			case Failed:
				break;
			default:
				resetLoad();
				((AutoLoadingView) loadLayout).hideViews();
				((AutoLoadingView) loadLayout).showLoadingIcon();
		}
	}

	public final void resetLoad() {
		this.loadState = LoadState.Reset;
		((AutoLoadingView) loadLayout).getView().setOnClickListener(this);
		((AutoLoadingView) loadLayout).hideViews();
		((AutoLoadingView) loadLayout).setClickable(false);
	}

	public void onLoadFully(){
		// With Fully set, watchDataSet and both edge callbacks stop starting loads until resetLoad
		// runs.
		this.loadState = LoadState.Fully;
		if(loadFullyHintVisible){
			((RecyclerViewWrapper) originView).post(new TaskRunnable(this));
		}else {
			// With no hint to show, the footer collapses to zero height.
			onDividerVisibilityChanged(true);
		}
	}

	@Override
	public boolean isRefreshable() {
		// Example: in Mode.Both with autoLoadEnable set, only a drag from the Start edge
		// refreshes, and the End edge is left to auto-load. In Mode.End with autoLoadEnable set,
		// no drag refreshes.
		boolean isRefPos = (Mode.Start == getMode() && Mode.Start == getDirectory()) || (Mode.End == getMode() && Mode.End == getDirectory() && !autoLoadEnable) || (Mode.Both == getMode() && (!autoLoadEnable || Mode.Start == getDirectory()));
		return super.isRefreshable() && isRefPos;
	}

	public final void watchDataSet(RecyclerViewWrapper contentView) {
		if (!enableAutoWatchDataSet) {
			return;
		}
		// Waits for layout so that isAtEnd reflects the newly bound rows.
		contentView.runOnLayout(() -> {
			// Auto-load starts only when more data remains, no load is running and every row is
			// in view, so repeated calls do not stack loads.
			if (loadState != LoadState.Fully && !contentView.isLoadingShowing() && contentView.isAtEnd()) {
				tryAutoLoad();
			}
		});
	}

	@Override
	public View createOriginView(Context context, AttributeSet attrs) {
		RecyclerViewWrapper contentView = new RecyclerViewWrapper(context, attrs);
		contentView.addEndEdgeListener(this);
		contentView.addStartEdgeListener(this);
		contentView.addDividerVisibilityListener(this);
		contentView.addOnScrollListener(new ScrollStateListener(this));
		// Lets data-set changes reach this view through the observer.
		RefreshStateListener emptyAdapterObserver = new RefreshStateListener(this, contentView);
		contentView.addDataSetObserver(emptyAdapterObserver);

		return contentView;
	}


	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs only when the bounds change, so an ordinary layout pass does not check again.
		if (changed) {
			if (null != originView) {
				watchDataSet((RecyclerViewWrapper) originView);
			}
		}
	}

	public LoadLayoutView getLoadLayout() {
		return loadLayout;
	}


	@Override
	public void onEndReached() {
		// The end edge starts a load only in the non-sensitive mode and only when there are rows
		// to extend.
		if (!((RecyclerViewWrapper) originView).isDataEmpty() && !((RecyclerViewWrapper) originView).isEmptyShowing() && loadMoreEnable && autoLoadEnable && !sensitiveLoad && loadState != LoadState.Fully) {
			tryAutoLoad();
		}
	}

	@Override
	public void onStartReached() {
		// Mirrors onEndReached for the sensitive mode.
		if (!((RecyclerViewWrapper) originView).isDataEmpty() && !((RecyclerViewWrapper) originView).isEmptyShowing() && loadMoreEnable && autoLoadEnable && sensitiveLoad && loadState != LoadState.Fully) {
			tryAutoLoad();
		}
	}

	@Override
	public void onProgress(View contentView, float progress, Mode mode, State state) {
		// The threshold is 20dp in pixels, for example 40px at density 2.0, so an End-mode drag of
		// 41 starts a load.
		if (ViewUtils.dpToPx(getContext(), 20) < progress && Mode.End == mode) {
			tryAutoLoad();
		}
	}

	@Override
	public void onClick(View view) {
		tryAutoLoad();
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void onDividerVisibilityChanged(boolean invisible) {
		// The layout params are null until the footer is attached, and then the change is skipped;
		// the height is 0 to hide the footer or 50dp to show it.
		if(((AutoLoadingView) loadLayout).getView().getLayoutParams()!=null){
			if(invisible){
				((AutoLoadingView) loadLayout).getView().getLayoutParams().height=0;
			}else {
				((AutoLoadingView) loadLayout).getView().getLayoutParams().height= ViewUtils.dpToPx(getContext(), 50);
			}
		}
	}

	@Override
	public Orientation getDefaultOrientation() {
		// The value 1 matches RecyclerView.VERTICAL.
		return 1 == ((RecyclerViewWrapper) originView).getLayoutOrientation() ? Orientation.VERTICAL : Orientation.HORIZONTAL;
	}

	public final void setStateView(View stateView) {
		((RecyclerViewWrapper) originView).setStateView(stateView);
	}

	public final void setLoadingView(View loadingView) {
		((RecyclerViewWrapper) originView).setLoadingView(loadingView);
	}

	public final void setAutoLoadEnable(boolean autoLoadEnable) {
		this.autoLoadEnable = autoLoadEnable;
		// Before the list exists only the flag is stored; setAdapter applies it to the footer
		// later.
		if (null != originView) {
			if (autoLoadEnable) {
				((RecyclerViewWrapper) originView).addFooter(((AutoLoadingView) loadLayout).getView());
			} else {
				((RecyclerViewWrapper) originView).removeFooter(((AutoLoadingView) loadLayout).getView());
			}
		}
	}

	public final void setAdapter(RecyclerView.Adapter<?> adapter) {
		// Attaches or removes the footer to match the flag before the adapter is bound.
		setAutoLoadEnable(autoLoadEnable);
		((RecyclerViewWrapper) originView).setAdapter(adapter);
	}

	public void setLoadMoreEnable(boolean loadMoreEnable){
		this.loadMoreEnable = loadMoreEnable;
	}

	public final void setSensitiveLoad(boolean sensitiveLoad) {
		this.sensitiveLoad = sensitiveLoad;
	}

	public void setOnLoadListener(ViewCallback<RecyclerViewWrapper> loadListener) {
		this.loadCallback = loadListener;
	}

	public void setEnableAutoWatchDataSet(boolean enableAutoWatchDataSet) {
		this.enableAutoWatchDataSet = enableAutoWatchDataSet;
	}

	public final void setEmptyView(View emptyView) {
		((RecyclerViewWrapper)originView).wrapHeight = false;
		((RecyclerViewWrapper)originView).stickyHeaders = false;
		((RecyclerViewWrapper)originView).fillRemaining = false;
		// Flushes pending layout while an overlay is showing, before the empty view is replaced.
		if(((RecyclerViewWrapper)originView).isStateShowing()||((RecyclerViewWrapper)originView).isEmptyShowing()||((RecyclerViewWrapper)originView).isLoadingShowing()){
			((RecyclerViewWrapper)originView).flushPendingLayout();
		}
		((RecyclerViewWrapper) originView).setEmptyView(emptyView);
	}

	public void setLoadFullyHintVisible(boolean loadFullyHintVisible) {
		this.loadFullyHintVisible = loadFullyHintVisible;
	}

	public void setResultSize(int result) {
		// Example with pageSize 20: a result of 12 marks the list Fully, and a result of 20 checks
		// the layout and may load the next page. The zero test only matters when pageSize is 0 or
		// less.
		if (result == 0 || result < getPageSize())
			onLoadFully();
		else
			watchDataSet((RecyclerViewWrapper) getOriginView());
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void startRefreshing(Mode mode) {
		super.startRefreshing(mode);
		// The loading overlay appears only for an empty list, so existing rows stay visible during
		// a refresh.
		if (((RecyclerViewWrapper) originView).isDataEmpty()) {
			((RecyclerViewWrapper) originView).setLoadVisible(true);
		}
		// 取消完成状态
		resetLoad();
	}

	@Override
	public void finishRefresh() {
		super.finishRefresh();
		// 显示empty view
		boolean showEmpty = IAutoLoad.LoadState.Failed != loadState && ((RecyclerViewWrapper) originView).isDataEmpty();
		// A Failed load keeps the empty view hidden even when the list holds no rows.
		showEmptyView(showEmpty);
	}

	@Override
	public void resetState(Mode mode) {
		super.resetState(mode);
		((RecyclerViewWrapper) originView).setLoadVisible(false);
		// 显示empty view
		boolean showEmpty = IAutoLoad.LoadState.Failed != loadState && ((RecyclerViewWrapper) originView).isDataEmpty();
		// Uses the same rule as finishRefresh once the loading overlay is gone.
		showEmptyView(showEmpty);
	}
}
