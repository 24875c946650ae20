/*
 * Handles notification push messages. It acts only when the message type is 4103 and a callback is
 * present; then, on the main handler, it either cancels the shown notification when action is 1 or
 * forwards the message to the callback. Cancelling removes the system notification by notifyId and
 * reports the message to NotificationHelper.notifyGroup as a one-item list under its group.
 */
package push.message;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.MessageCallback;
import model.Message;
import model.NotificationItem;
import model.NotificationMessage;
import notification.NotificationHelper;

import util.ThreadHelper;

public class CancelNotificationHandler implements MessageHandler {
    @Override
    public void handleMessage(Context context, Message message, MessageCallback callback) {
        if (message.getType() == 4103) {
            final NotificationMessage notification = (NotificationMessage) message;
            // A null callback drops the message entirely, including a cancel request.
            if (callback == null) {
                return;
            } else
                ThreadHelper.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notification.action == 1) {
                            cancel(context, notification);
                        } else {
                            callback.handleMessage(context, notification);
                        }
                    }
                });
        }
    }

    private void cancel(Context context, NotificationMessage message) {
        // A null context makes the cancel a no-op.
        if (context != null) {
            String title = message.title;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(message.notifyId);
            // The map holds exactly one group with a one-element list, so the loop yields a single
            // NotificationItem built from the message's ids, title and content, with null as the
            // sixth argument.
            final HashMap<String, List<NotificationMessage>> notifyMap = new HashMap<>();
            ArrayList<NotificationMessage> messages = new ArrayList<>();
            messages.add(message);
            notifyMap.put(message.group, messages);
            ArrayList<NotificationItem> items = new ArrayList<>();
            String packageName = context.getPackageName();
            for (String group : notifyMap.keySet()) {
                List<NotificationMessage> list = notifyMap.get(group);
                if (list != null) {
                    for (NotificationMessage groupMessage : list) {
                        NotificationItem notificationItem = new NotificationItem(
                                groupMessage.messageId,
                                packageName,
                                groupMessage.taskId,
                                groupMessage.appId,
                                group,
                                null,
                                groupMessage.title,
                                groupMessage.content);
                        items.add(notificationItem);
                    }
                } else {
                    items.add(new NotificationItem(packageName, group));
                }
            }
            NotificationHelper.notifyGroup(context, items);
        }
    }
}
