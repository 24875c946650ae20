/*
 * Tracks the connection to the remote log service. On connect it stores an in-process Stub or a
 * Proxy in logService and links the death recipient. On disconnect it clears logService, and
 * isConnected tests that field for null.
 */
package com.prilanor.android.logcat.printer.file;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.prilanor.android.logcat.ILogAidlInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogServiceConnection implements ServiceConnection {
    public final @NotNull IBinder.DeathRecipient deathRecipient;
    public @Nullable ILogAidlInterface logService;

    public LogServiceConnection(@NotNull IBinder.DeathRecipient deathRecipient) {
        this.deathRecipient = deathRecipient;
    }

    public final boolean isConnected() {
        return logService != null;
    }


    @Override
    public void onServiceConnected(@Nullable ComponentName name, @Nullable IBinder service) {
        ILogAidlInterface iLogAidlInterface = null;
        int NONE = ILogAidlInterface.Stub.NONE;
        if (service != null) {
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // parcels; otherwise a Proxy marshals them across processes.
            IInterface localInterface = service.queryLocalInterface("com.prilanor.android.logcat.ILogAidlInterface");
            if ((localInterface != null) && (localInterface instanceof ILogAidlInterface)) {
                iLogAidlInterface = (ILogAidlInterface) localInterface;
            } else {
                iLogAidlInterface = new ILogAidlInterface.Stub.Proxy(service);
            }
        }
        // A null binder leaves logService null, so isConnected reports false.
        this.logService = iLogAidlInterface;
        if (service != null) {
            try {
                // linkToDeath throws RemoteException if the binder is already dead, and that
                // exception is ignored here.
                service.linkToDeath(this.deathRecipient, 0);
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(@Nullable ComponentName name) {
        logService = null;
    }

}
