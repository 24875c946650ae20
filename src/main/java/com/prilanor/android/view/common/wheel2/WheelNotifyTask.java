/*
 * Delivers one wheel value event. Mode 0 reports the item as changed, and any other mode reports
 * it as committed, each with the item's index and displayText.
 */
package com.prilanor.android.view.common.wheel2;

public final class WheelNotifyTask implements Runnable {
    public final int mode;
    public final WheelView2 wheelView;
    public final WheelItemState item;

    public WheelNotifyTask(WheelView2 wheelView, WheelItemState item, int mode) {
        this.mode = mode;
        this.wheelView = wheelView;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The listener is read when the task runs, not when it is built, and if none is
                // set the event is dropped.
                WheelValueListener valueListener = wheelView.valueListener;
                if (null != valueListener) {
                    valueListener.onValueChanged(item.index, item.displayText);
                }
                break;
            }
            default: {
                WheelValueListener valueListener = wheelView.valueListener;
                if (null != valueListener) {
                    valueListener.onValueCommitted(item.index, item.displayText);
                }
                break;
            }
        }
    }
}
