package app.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The connection to the device's open-id service that CommonUtils.getOUID binds. The binder is
 * kept once connected and the waiting caller is woken; without a known protocol for the service,
 * reading an id fails with RemoteException, which getOUID turns into an empty id.
 */
public final class OpenIdClient {

    public static final class Holder {
        public static final OpenIdClient INSTANCE = new OpenIdClient();
    }

    public final Object lock = new Object();
    public volatile IBinder service;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public String getId(Context context, String type) throws RemoteException {
        throw new RemoteException("open-id service protocol not available: " + type);
    }
}
