/*
 * Contract that each push message handler implements to act on one received message.
 */
package push.message;

import android.content.Context;

import callback.MessageCallback;
import model.Message;

public interface MessageHandler {
  void handleMessage(Context context, Message message, MessageCallback callback);
}
