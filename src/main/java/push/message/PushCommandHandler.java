/*
 * Sends command results from push messages of type 4105 to the PushCallback registered on
 * PushService. The message is cast to CommandMessage and a task is posted to the main handler.
 * Inside the task, the service and its callback are checked, and the task logs and stops if either
 * is missing. Otherwise the command number decides which callback method receives the code and
 * data.
 */
package push.message;

import android.content.Context;

import callback.MessageCallback;
import callback.PushCallback;
import command.CommandMessage;
import model.Message;
import service.PushService;
import util.Logger;
import util.ThreadHelper;
import util.Utils;

public class PushCommandHandler implements MessageHandler {
    @Override
    public void handleMessage(Context context, Message message, MessageCallback callback) {
        if (message.getType() == 4105) {
            final CommandMessage commandMessage = (CommandMessage) message;
            commandMessage.toString();
            // Command results are delivered to the push callback on the main thread
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The service and callback are read when the task runs, not when the message
                    // arrives, so a callback set in between is still used.
                    final PushService pushService = PushService.Holder.INSTANCE;
                    if (commandMessage == null) {
                        Logger.log("message is null , please check param of parseCommandMessage(2)");
                        return;
                    } else if (pushService == null) {
                        Logger.log("pushService is null , please check param of parseCommandMessage(2)");
                        return;
                    } else {
                        PushCallback pushCallback = pushService.pushCallback;
                        if (pushCallback == null) {
                            Logger.log("pushService.getPushCallback() is null , please check param of parseCommandMessage(2)");
                            return;
                        } else {
                            // Command 12318 calls no callback: its data is only parsed as an
                            // integer, and any failure is swallowed. Other numbers go through the
                            // switches below.
                            int i = commandMessage.command;
                            if (i != 12318) {
                                switch (i) {
                                    case 12289:
                                        int code = commandMessage.code;
                                        // The register id is stored only on code 0, but onRegister
                                        // is called for every code. Code 0 with data abc saves
                                        // abc; code 1 leaves registerId unchanged.
                                        if (code == 0) {
                                            pushService.registerId = commandMessage.data;
                                        }
                                        pushCallback.onRegister(code, commandMessage.data);
                                        return;
                                    case 12290:
                                        pushCallback.onUnRegister(commandMessage.code);
                                        return;
                                    default:
                                        // The nested switch covers the remaining commands; an
                                        // unlisted number returns with no callback and no log.
                                        switch (i) {
                                            case 12298:
                                                pushCallback.onSetPushTime(commandMessage.code, commandMessage.data);
                                                return;
                                            case 12306:
                                                // Status commands pass their data through
                                                // Utils.parseStatus before it reaches the callback,
                                                // while the time and error commands get the raw data
                                                // string.
                                                pushCallback.onGetPushStatus(commandMessage.code, Utils.parseStatus(commandMessage.data));
                                                return;
                                            case 12309:
                                                pushCallback.onGetNotificationStatus(commandMessage.code, Utils.parseStatus(commandMessage.data));
                                                return;
                                            case 12287:
                                                pushCallback.onError(commandMessage.code, commandMessage.data);
                                                return;
                                            default:
                                                return;
                                        }
                                }
                            } else {
                                try {
                                    Integer.parseInt(commandMessage.data);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    }
                }
            };
            ThreadHelper.mainHandler.post(task);
        }
    }
}
