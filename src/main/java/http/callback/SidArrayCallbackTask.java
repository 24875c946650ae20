/*
 * Runnable that, when run, passes its ClientSidArrayCallback to the static notifySuccess. The
 * stored type reaches only an empty switch and does not affect the result.
 */
package http.callback;

import com.prilanor.android.httpcommon.data.ClientSidArrayCallback;

public final class SidArrayCallbackTask implements Runnable {
  public final int type;
  
  public final ClientSidArrayCallback callback;
  
  public SidArrayCallbackTask(ClientSidArrayCallback callback, int type) {this.type = type;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    switch (type) {
      default:
    } 
    ClientSidArrayCallback.notifySuccess(callback);
  }
}
