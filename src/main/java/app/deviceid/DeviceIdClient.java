/*
 * Holds the state shared with DeviceIdConnection: the bound service interface, the connection, a
 * context and an optional callback that is told when the service connects.
 */
package app.deviceid;

import android.content.Context;
import android.content.ServiceConnection;

import app.deviceidservice.DeviceIdInterface;

public class DeviceIdClient {
    public DeviceIdInterface service;
    public ServiceConnection connection;
    public Context context;
    public Callback callback;

    public DeviceIdClient() {
        this.context = null;
        this.callback = null;
    }

    public interface Callback<T> {
        void onResult(T result, DeviceIdClient client);
    }
}
