/*
 * Moves the dialog queue forward each time the callback fires. It drops the first entry and then
 * shows the next queued dialog. Both steps lock on the queue object, which is the same lock that
 * the synchronized clearQueue uses.
 */
package com.prilanor.android.common.dialog;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.BaseDialog;

import app.callback.DialogCallback;

public class DialogQueueObserver extends DialogCallback {
    public final DialogQueue queue;

    public DialogQueueObserver(DialogQueue queue) {
        this.queue = queue;
    }

    @Override
    public void perform(@NonNull Object step) {
        synchronized (queue) {
            if (!queue.queue.isEmpty()) {
                // The entry removed is the one at the map's first key in its comparator order.
                queue.queue.remove(queue.queue.firstKey());
            }
            if (queue.queue.isEmpty()) {
                // Clearing resets currentPriority to 0, so the check below returns when nothing is
                // left.
                queue.clearQueue();
            }
            if (queue.queue.isEmpty()) {
                queue.clearQueue();
            }
        }

        synchronized (queue) {
            BaseDialog nextDialog = null;
            if (queue.queue.isEmpty() && queue.currentPriority == 0) {
                queue.clearQueue();
                return;
            } else {
                // The first key in iteration order becomes the current priority. For example, with
                // keys iterated 5 then 3 after the removal above, currentPriority becomes 5 and
                // that dialog is chosen.
                for (Integer priority : queue.queue.keySet()) {
                    if (queue.queue.containsKey(priority)) {
                        queue.currentPriority = priority;
                        nextDialog = queue.queue.get(priority);
                        break;
                    }
                }
            }

            if (nextDialog == null) return;
            // A dialog stored at priority 0 is selected but never shown here.
            if (queue.currentPriority != 0) nextDialog.show();
        }
    }
}
