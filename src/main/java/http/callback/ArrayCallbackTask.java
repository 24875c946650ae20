/*
 * Runnable that, when run, passes its ClientArrayCallback to the static notifySuccess. The stored
 * type goes through an empty switch and does not change the outcome.
 */
package http.callback;

import com.prilanor.android.httpcommon.data.ClientArrayCallback;

public final class ArrayCallbackTask implements Runnable {
  public final int type;
  
  public final ClientArrayCallback callback;
  
  public ArrayCallbackTask(ClientArrayCallback callback, int type) {this.type = type;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    switch (type) {
      default:
    } 
    ClientArrayCallback.notifySuccess(callback);
  }
}
