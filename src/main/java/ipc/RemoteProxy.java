/*
 * Base for Binder client proxies. A subclass gets a request parcel from obtainRequest that already
 * carries the interface descriptor, fills it, then passes it to transactWithReply or
 * transactOneway. Both send it through the wrapped IBinder and recycle it afterwards, so a request
 * must not be touched after either call.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    protected final void transactWithReply(int method, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(method, request, reply, 0);
            // readException rethrows an exception that the remote side wrote into the reply. The
            // reply is then recycled unread, so this helper only suits calls with no return value.
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    // Sends the given method code as a one-way call.
    protected final void transactOneway(int method, Parcel request) {
        try {
            try {
                binder.transact(method, request, null, IBinder.FLAG_ONEWAY);
            } finally {
                request.recycle();
            }
        } catch (RemoteException e) {
            // The RemoteException leaves undeclared, so callers of a one-way call are not forced
            // to catch it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
