/*
 * Runs one step of the drag lifecycle on its DragToRefreshBase when the view's message queue
 * executes it. It reads and writes that view's drag points, state and pending task directly.
 */
package refresh;

import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.State;

/**
 * Runnable posted against a DragToRefreshBase; action picks restore (0), release handling (1),
 * pre-refresh restore (2), or removing the pending refreshTask (any other value).
 */
public final class RefreshTask implements Runnable {

    public final int action;
    public final DragToRefreshBase target;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                DragToRefreshBase dtb = this.target;
                dtb.resetState(dtb.mode2);
                break;
            }
            case 1:
                DragToRefreshBase dr = this.target;
                // 恢复
                float tc = dr.getPointerCoord(dr.currentPoint);
                float fc = dr.getPointerCoord(dr.downPoint);
                boolean dor = false;
                if (dr.allowDrag && Mode.Disable != dr.getMode() && State.Dragging == dr.state) {
                    dor = true;
                }
                // A refresh needs dragging to be allowed, a mode other than Disable, the Dragging
                // state, and travel beyond minTriggerDistance × bounceFactor; for example, a
                // distance of 100 and a factor of 1.7 require more than 170.
                if (dor && dr.minTriggerDistance * dr.bounceFactor < Math.abs(tc - fc)) {
                    // The direction must match mode2: Start needs the pointer to have moved toward
                    // larger coordinates, and End toward smaller ones. For example, down at 100
                    // and now at 300 triggers a refresh only for Start.
                    if (Mode.Start == dr.mode2 && fc - tc < 0.0F || Mode.End == dr.mode2 && fc - tc > 0.0F) {
                        // 超过了距离
                        dr.startRefreshing(dr.mode2);
                        // The points are cleared on this path as well, because the break skips the
                        // shared cleanup below.
                        dr.dragStartPoint.set(0.0F, 0.0F);
                        dr.downPoint.set(0.0F, 0.0F);
                        break;
                    }
                }
                // 未超过设置的距离，恢复到原状态
                if (State.Reset != dr.state && State.Idle != dr.state && State.Refreshing != dr.state) {
                    // 不是重置、空闲或刷新状态时恢复
                    dr.resetState(dr.mode2);
                }
                // 未超过或未触发刷新
                dr.dragStartPoint.set(0.0F, 0.0F);
                dr.downPoint.set(0.0F, 0.0F);
                break;
            case 2:
                DragToRefreshBase drabse = this.target;
                // The task can run after the state has moved on, so it resets only if the view is
                // still in PreRefresh.
                if (State.PreRefresh == drabse.state) {
                    drabse.resetState(drabse.mode2);
                }
                break;
            default:
                // 移除待执行的任务
                DragToRefreshBase dtb = this.target;
                dtb.removeCallbacks(dtb.refreshTask);
                break;
        }

    }

    public RefreshTask(DragToRefreshBase dtb, int i) {
        this.action = i;
        switch (action) {
            case 0:
                this.target = dtb;
                break;
            case 1:
                this.target = dtb;
                break;
            case 2:
                this.target = dtb;
                break;
            default:
                this.target = dtb;
                break;
        }
    }
}
