/*
 * Checks RemoteProxy's two transaction helpers against a local Binder. The binder enforces the
 * descriptor "test.Remote" and records each call's code, flags and first int. RemoteProxy is
 * created through an empty anonymous subclass with that binder and descriptor.
 */
package ipc;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.jalrarex.carfinder.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RemoteProxyTest extends AppTest {
    /**
     * One entry per call: transaction code, flags, and the first int read from the request.
     */
    private final List<int[]> received = new ArrayList<>();
    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws unless the request begins with this interface token, so each
            // recorded call proves obtainRequest() wrote the descriptor.
            data.enforceInterface("test.Remote");
            received.add(new int[]{code, flags, data.readInt()});
            // The reply parcel can be null, so it is written only when one is given.
            if (reply != null) reply.writeNoException();
            return true;
        }
    };
    private final RemoteProxy proxy = new RemoteProxy(binder, "test.Remote") {
    };

    @Test
    public void eachCallReachesTheBinderWithItsOwnCodeAndFlags() throws Exception {
        Parcel oneway = proxy.obtainRequest();
        oneway.writeInt(41);
        proxy.transactOneway(IBinder.FIRST_CALL_TRANSACTION + 2, oneway);
        Parcel withReply = proxy.obtainRequest();
        withReply.writeInt(42);
        proxy.transactWithReply(IBinder.FIRST_CALL_TRANSACTION + 3, withReply);

        assertEquals(binder, proxy.asBinder());
        assertEquals(2, received.size());
        assertEquals(IBinder.FIRST_CALL_TRANSACTION + 2, received.get(0)[0]);
        // The one-way helper sends FLAG_ONEWAY, and the helper that waits for a reply sends flags
        // 0.
        assertEquals(IBinder.FLAG_ONEWAY, received.get(0)[1]);
        assertEquals(41, received.get(0)[2]);
        assertEquals(IBinder.FIRST_CALL_TRANSACTION + 3, received.get(1)[0]);
        assertEquals(0, received.get(1)[1]);
        assertEquals(42, received.get(1)[2]);
    }
}
