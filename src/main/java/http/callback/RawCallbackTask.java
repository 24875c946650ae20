/*
 * Runnable that reports success on a RawCallback. Type 0 calls runSuccessDeferred and returns at
 * once. Every other type, including 1 and 2, falls through to runSuccess.
 */
package http.callback;

import com.prilanor.android.httpcommon.data.RawCallback;

public final class RawCallbackTask implements Runnable {
  public final int type;
  
  public final RawCallback callback;
  
  public RawCallbackTask(RawCallback callback, int type) {this.type = type;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    switch (type) {
      case 0:
        RawCallback.runSuccessDeferred(callback);
        return;
      case 1:
      case 2:
    } 
    RawCallback.runSuccess(callback);
  }
}
