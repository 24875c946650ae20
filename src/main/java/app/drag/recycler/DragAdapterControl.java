/*
 * Callbacks a drag helper uses to move adapter items, veto dragging, and report when a drag ends.
 */
package app.drag.recycler;

public interface DragAdapterControl {
    // 真正的去改变Adapter中数据集的方法,位置由焦点所在ViewHolder来确定
    boolean moveItem(int fromPosition, int toPosition, boolean confirm);
    
    // 某些Item不可被拖动
    boolean canDragItem(int position);
    
    void onDragFinished(int currentPosition);
}
