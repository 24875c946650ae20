/*
 * Rebinds the log service after its binder dies. The listener stores a context and a service name
 * and, when the linked binder dies, passes them to LogFileWriteHelper.bindLogService;
 * LogServiceConnection links it to each connected service binder.
 */
package com.prilanor.android.logcat.printer.file;

import android.content.Context;
import android.os.IBinder;

public final class BinderDeathListener implements IBinder.DeathRecipient {

    public final Context context;
    public final String serviceName;

    public BinderDeathListener(Context context, String serviceName) {
        this.context = context;
        this.serviceName = serviceName;
    }

    @Override
    public final void binderDied() {
        Context context = this.context;
        String serviceName = this.serviceName;
        LogFileWriteHelper.INSTANCE.bindLogService(context, serviceName);
    }
}
