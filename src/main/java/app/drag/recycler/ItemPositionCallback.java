/*
 * Receives an item together with the position it was placed at.
 */
package app.drag.recycler;

public interface ItemPositionCallback<ITEM> {
    
    void onItemPositioned(ITEM item, int position);
}
