/*
 * Client-side base for a Binder interface proxy. Callers obtain a parcel stamped with the
 * interface descriptor, write their arguments, then pass it to a one-way or a blocking
 * transaction. Each transaction method takes ownership of the data parcel and recycles it, so the
 * parcel must not be used afterwards.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final void transactOneway(int code, Parcel data) {
        try {
            try {
                // One-way calls are sent with the caller's transaction code.
                binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            // A RemoteException from transact leaves here unchecked, so the method needs no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    protected final void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, so a failure there
            // surfaces here.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    protected final Parcel createRequestParcel() {
        Parcel data = Parcel.obtain();
        // The token lets the receiving side's enforceInterface check the descriptor.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
