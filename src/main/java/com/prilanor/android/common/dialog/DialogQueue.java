/*
 * Holds dialogs waiting to be shown, keyed by priority, with a shared instance field.
 */
package com.prilanor.android.common.dialog;

import com.prilanor.android.app.core.BaseDialog;

import java.util.TreeMap;

public class DialogQueue {
    public static DialogQueue instance;
    public boolean suspended;
    public int currentPriority;
    /**
     * A TreeMap holds one dialog per key, so putting a second dialog at the same priority replaces
     * the first.
     */
    public TreeMap<Integer, BaseDialog> queue = new TreeMap<>(SortOrderComparator.DESCENDING);

    public synchronized void clearQueue() {
        // The queue is marked suspended and the current priority is reset to 0 along with the map.
        suspended = true;
        currentPriority = 0;
        queue.clear();
    }
}
