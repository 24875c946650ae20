/*
 * Flips any SegmentItem: deselect when it reports selected, select otherwise.
 */
package com.prilanor.android.shanjian.segment;

public final class SegmentToggleKt {

    public static final void toggleItem(SegmentItem item){
        if (item.isSelected()){
            item.deselect();
        }else{
            item.select();
        }
    }

}
