/*
 * Binder interface with a client-side proxy that turns three calls into Parcel transactions sent
 * to a remote IBinder. Each proxy method writes the interface token first, then its arguments,
 * calls transact with its own code (3 for newSession, 4 for mayLaunchUrl, 2 for warmup) and flags
 * 0, rethrows any remote exception recorded in the reply, and reads an int where non-zero means
 * true. Both parcels are recycled in a finally block, so they go back to the pool even when
 * transact or readException throws.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

/**
 * Binder interface of the custom tabs service.
 */
public interface ICustomTabsService extends IInterface {
    public static abstract class Stub extends Binder implements ICustomTabsService {
        /**
         * Set to 0 in the static block, so each transact is synchronous and blocks until the reply
         * arrives.
         */
        public static final int DEFAULT_FLAGS;

        public static final class Proxy2 implements ICustomTabsService {
            /**
             * The service binder that receives each transaction; asBinder also returns it.
             */
            public IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback is cast to the Stub, so it must be a local Binder
                    // implementation; any other implementation throws ClassCastException.
                    data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    this.remote.transact(3, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle) throws RemoteException {
                // Starts true and turns false only when the reply int is 0, which matches the
                // non-zero test used by the other methods.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Here null is checked before the cast and written as a null binder.
                    data.writeStrongBinder(callback != null ? (ICustomTabsCallback.Stub) callback : null);
                    // Each Parcelable is preceded by 1 when present and 0 when null, so the
                    // receiving side knows whether to read it.
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The bundle gets the same 1/0 presence flag as the Uri.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null typed list is written as the final argument, which Parcel records as
                    // a length of -1.
                    data.writeTypedList(null);
                    this.remote.transact(4, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean warmup() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // warmup sends a long 0 after the token as its only argument.
                    data.writeLong(0);
                    this.remote.transact(2, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static {
            DEFAULT_FLAGS = 0;
        }
    }

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle) throws RemoteException;

    boolean warmup() throws RemoteException;
}
