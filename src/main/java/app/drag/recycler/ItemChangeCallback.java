/*
 * Receives an item and its position on change, with a flag marking removal.
 */
package app.drag.recycler;

public interface ItemChangeCallback<ITEM> {
    
    void onItemChanged(ITEM item, int position, boolean remove);
}
