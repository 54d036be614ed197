/*
 * Binder IPC contract with one call that sends an optional Bundle to another process and returns
 * an int. asInterface turns an IBinder into a ReceiverService. It returns the local object when
 * the binder is in this process and otherwise wraps it in a proxy that marshals the call into
 * Parcels. When the remote side does not handle the transaction, the proxy passes the call to a
 * static default implementation if one has been set.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {

    int handleBundle(Bundle bundle) throws RemoteException;

    abstract class ReceiverServiceStub extends Binder implements ReceiverService {

        public static ReceiverService getDefault() {
            return ReceiverServiceProxy.DEFAULT_IMPL;
        }

        /**
         * A null binder yields null. The interface lookup and the proxy's interface token use the
         * same descriptor string.
         */
        public static ReceiverService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (localInterface != null && (localInterface instanceof ReceiverService)) {
                return (ReceiverService) localInterface;
            }
            return new ReceiverServiceProxy(binder);
        }

        public static class ReceiverServiceProxy implements ReceiverService {

            public IBinder remote;

            /**
             * One static fallback is shared by all proxies. While it stays null, an unhandled
             * transaction falls through to reading the reply.
             */
            public static ReceiverService DEFAULT_IMPL;

            public ReceiverServiceProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int handleBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // A leading flag of 1 or 0 tells the receiver whether a Bundle follows, so a
                    // null bundle can still be sent.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Fall back to the default implementation when the transaction is not handled
                    if (!remote.transact(1, data, reply, 0) && ReceiverServiceStub.getDefault() != null) {
                        return ReceiverServiceStub.getDefault().handleBundle(bundle);
                    }
                    // Rethrows any exception that the remote side wrote into the reply, before the
                    // int result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both pooled parcels are recycled on every path, including the fallback
                    // return and any thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }
        }


    }

}
