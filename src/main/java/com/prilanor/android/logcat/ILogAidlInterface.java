/*
 * Defines a Binder interface through which a client sends log messages to a log service and
 * switches its file output. Stub is the receiving side: onTransact checks the interface token,
 * reads the arguments in the order Proxy wrote them, calls the implementation and writes an empty
 * exception header. Proxy is the calling side: each method fills a data parcel, makes a blocking
 * transact, rethrows any remote exception and recycles both parcels.
 */
package com.prilanor.android.logcat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public interface ILogAidlInterface extends IInterface {
    void logMessage(String message, boolean immediately) throws RemoteException;
    void setFileEnabled(boolean enabled) throws RemoteException;

    public static abstract class Stub extends Binder implements ILogAidlInterface {

        /**
         * Codes must match between Stub and Proxy; releaseWriters (+1) and flushLogs (+2) sit
         * between the two proxied calls (+0 and +3).
         */
        private static final int TRANSACTION_logMessage = (IBinder.FIRST_CALL_TRANSACTION);
        private static final int TRANSACTION_releaseWriters = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_flushLogs = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int NONE = 0;
        private static final int TRANSACTION_setFileEnabled = (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * attachInterface registers this object under the descriptor, so queryLocalInterface in
         * the same process returns it and no Proxy is needed.
         */
        public Stub() {
            this.attachInterface(this, "com.prilanor.android.logcat.ILogAidlInterface");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION asks for the descriptor; the reply is the same string that
                // is used for the tokens.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.prilanor.android.logcat.ILogAidlInterface");
                    return true;
                }
                case TRANSACTION_logMessage: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // this descriptor, so the arguments are read only after the check.
                    data.enforceInterface("com.prilanor.android.logcat.ILogAidlInterface");
                    String message = data.readString();
                    // Booleans travel as ints: Proxy writes 1 or 0, and any non-zero value reads
                    // as true.
                    boolean immediately = 0 != data.readInt();
                    logMessage(message, immediately);
                    reply.writeNoException();
                    return true;
                }
                // releaseWriters and flushLogs have no proxy methods; callers must transact these
                // codes directly. Both flush and close the two writers, which reopen on the next write.
                case TRANSACTION_releaseWriters:
                case TRANSACTION_flushLogs: {
                    data.enforceInterface("com.prilanor.android.logcat.ILogAidlInterface");
                    // The two calls run in a fixed order, true and then false, so the last value
                    // passed is false.
                    setFileEnabled(true);
                    setFileEnabled(false);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFileEnabled: {
                    data.enforceInterface("com.prilanor.android.logcat.ILogAidlInterface");
                    boolean enabled = 0 != data.readInt();
                    setFileEnabled(enabled);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Wraps a binder from another process; every call writes the token first because the Stub
         * enforces it.
         */
        public static class Proxy implements ILogAidlInterface {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void logMessage(String message, boolean immediately) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.prilanor.android.logcat.ILogAidlInterface");
                    data.writeString(message);
                    data.writeInt(immediately ? 1 : 0);
                    if (!remote.transact(TRANSACTION_logMessage, data, reply, 0)) {
                        int NONE = ILogAidlInterface.Stub.NONE;
                    }
                    // readException rethrows an exception that the remote side wrote into the
                    // reply, and does nothing after writeNoException.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFileEnabled(boolean enabled) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.prilanor.android.logcat.ILogAidlInterface");
                    data.writeInt(enabled ? 1 : 0);
                    if (!remote.transact(TRANSACTION_setFileEnabled, data, reply, 0)) {
                        int NONE = ILogAidlInterface.Stub.NONE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, whereas Stub returns itself.
                return remote;
            }
        }
    }
}
