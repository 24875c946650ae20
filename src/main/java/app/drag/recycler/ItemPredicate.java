/*
 * Tests an item together with its position, returning true or false.
 */
package app.drag.recycler;

public interface ItemPredicate<ITEM> {
    
    boolean testItem(ITEM item, int position);
}
