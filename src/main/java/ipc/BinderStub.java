/*
 * Server-side Binder base that registers itself under a descriptor and routes incoming
 * transactions to dispatchTransaction, first checking the interface token on user-range codes.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(
            int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The space for user defined transaction codes is up to 0xffffff
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // Codes above the user range go to Binder's built-in handling first; if it declines,
            // they reach dispatchTransaction with no token check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the caller's token does not match this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw new NullPointerException();
    }
}
