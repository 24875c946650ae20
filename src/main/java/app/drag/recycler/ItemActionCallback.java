/*
 * Decides whether an item at a position is accepted, given a removal flag.
 */
package app.drag.recycler;

public interface ItemActionCallback<ITEM> {
    
    boolean acceptItem(ITEM item, int position, boolean remove);
}
