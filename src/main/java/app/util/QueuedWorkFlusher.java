/*
 * Empties the static list of pending finisher runnables held by android.app.QueuedWork, reached by
 * reflection, whenever LifecycleMessageCallback sees one of the message codes it handles. The
 * reflective lookup runs once, picks the field by SDK level and caches the list object in a static
 * field; later calls only clear that cached list.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedWorkFlusher {

    /**
     * Set only below Android 8.0, to the same queue object the framework holds, so clearing it
     * empties the framework's queue.
     */
    public static ConcurrentLinkedQueue<Runnable> queue; // Android7.0
    /**
     * Set after the first lookup attempt, whether or not it succeeded, so a failed lookup is never
     * retried and later calls clear nothing.
     */
    public static boolean isFinished;
    public static LinkedList<Runnable> mFinishers; //  Android 8.0

    public static void clear(String msg) {
        if (!isFinished) {
            try {
                Class<?> clazz = Class.forName("android.app.QueuedWork");
                // Below API 26 the list is sPendingWorkFinishers, a ConcurrentLinkedQueue; from 26
                // on it is sFinishers, a LinkedList, so each cast follows its branch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // 8.0
                    Field queueField = clazz.getDeclaredField("sPendingWorkFinishers");
                    queueField.setAccessible(true);
                    Object test = queueField.get(null);
                    queue = (ConcurrentLinkedQueue<Runnable>) test;
                } else {
                    Field finishersField = clazz.getDeclaredField("sFinishers");
                    finishersField.setAccessible(true);
                    Object test = finishersField.get(null);
                    mFinishers = (LinkedList<Runnable>) test;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            isFinished = true;
        }

        // At most one of the two fields is ever set, so each call clears at most one list.
        if (queue != null) {
            queue.size();
            queue.clear();
        } else if (mFinishers != null) {
            mFinishers.size();
            mFinishers.clear();
        }
    }

    public static class LifecycleMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The handled what codes are grouped under the labels passed to clear; every other
            // code passes through untouched.
            switch (msg.what) {
                case 103:
                case 104:
                    clear("STOP_ACTIVITY");
                    break;
                case 115:
                    clear("SERVICE_ARGS");
                    break;
                case 116:
                    clear("STOP_SERVICE");
                    break;
                case 117:
                    clear("SLEEPING");
                    break;
            }
            // Returning false lets the handler still process the message in its usual way after
            // the list is cleared.
            return false;
        }
    }

}
