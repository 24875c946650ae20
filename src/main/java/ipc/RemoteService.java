/*
 * Binder-based remote interface skeleton: Stub is the abstract Binder side a service extends, and
 * Proxy wraps a remote IBinder on the caller side.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 远程进程调用服务
 */
public interface RemoteService extends IInterface {

    abstract class Stub extends Binder implements RemoteService {
        public static final int transactionCode = 0;

        /**
         * Holds the remote binder and exposes it through asBinder. It declares no transaction
         * calls of its own.
         */
        public static class Proxy implements RemoteService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
