/*
 * Contract for a tab segment that has a selection state and a separately controlled visibility.
 */
package com.prilanor.android.shanjian.segment;

public interface SegmentItem {

    void select();

    void deselect();

    void toggle();

    boolean isSelected();

    void setVisible(boolean visible);

}
