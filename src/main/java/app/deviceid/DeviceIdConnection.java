/*
 * Handles binding to a device-id service. On connect it wraps the binder as a DeviceIdInterface,
 * using either the in-process object or a Stub.Proxy, stores it on the owning DeviceIdClient and
 * notifies that client's callback if one is set. On disconnect it clears the stored service so the
 * client no longer holds a dead reference.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

import app.deviceidservice.DeviceIdInterface;

public class DeviceIdConnection implements ServiceConnection {
    public final DeviceIdClient owner;

    public DeviceIdConnection(DeviceIdClient client) {
        this.owner = client;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        DeviceIdInterface service;
        DeviceIdClient deviceIdClient = owner;
        int i = DeviceIdInterface.Stub.TRANSACTION_CODE;
        if (binder == null) {
            service = null;
        } else {
            // A local interface is found only when the service lives in the same process;
            // otherwise every call goes through the proxy over the binder.
            IInterface iInterface = binder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface == null || !(iInterface instanceof DeviceIdInterface))
                service = new DeviceIdInterface.Stub.Proxy(binder);
            else
                service = (DeviceIdInterface) iInterface;
        }
        deviceIdClient.service = service;
        if (this.owner.callback != null)
            this.owner.callback.onResult("Deviceid Service Connected", this.owner);
        Objects.requireNonNull(this.owner);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.owner.service = null;
    }
}
