/*
 * Submits an Options value and returns a Future; Options declares no methods.
 */
package app.listener;

import java.util.concurrent.Future;

public interface TaskSubmitter {
    Future submit(Options runnable);

    interface Options{}
}
