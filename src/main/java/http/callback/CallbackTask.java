/*
 * Runnable that, when run, passes its ClientCallback to the static notifySuccess. Its stored type
 * only reaches an empty switch and never changes the call.
 */
package http.callback;

import com.prilanor.android.httpcommon.data.ClientCallback;

public final class CallbackTask implements Runnable {
  public final int type;
  
  public final ClientCallback callback;
  
  public CallbackTask(ClientCallback callback, int type) {this.type = type;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    switch (type) {
      default:
    } 
    ClientCallback.notifySuccess(callback);
  }
}
