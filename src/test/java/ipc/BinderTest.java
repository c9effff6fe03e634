/*
 * Tests a proxy and stub of one interface by handing the stub itself to the proxy as its IBinder,
 * so every transaction runs in the same process. EchoStub records the code, flags and string of
 * each transaction it dispatches, and answers "fail" by writing an exception into the reply.
 * EchoProxy writes one string into a request parcel and sends it either two-way or one-way. Each
 * test then reads the stub's recorded fields.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A caller's proxy and stub of one interface, through BinderProxy and BinderStub. */
@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    private static final String DESCRIPTOR = "test.IEcho";

    private static final class EchoStub extends BinderStub {
        /**
         * A value of -1 means no transaction was dispatched, which the refused-token test relies
         * on.
         */
        int code = -1;
        int flags = -1;
        String text;

        EchoStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.flags = flags;
            this.text = data.readString();
            // The null checks let this method also serve calls that pass no reply parcel.
            if (reply != null && "fail".equals(text)) {
                reply.writeException(new IllegalArgumentException("refused: " + text));
            } else if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    private static final class EchoProxy extends BinderProxy {
        EchoProxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        void call(int code, String text) throws RemoteException {
            Parcel data = createRequestParcel();
            data.writeString(text);
            transact(code, data);
        }

        void send(int code, String text) {
            Parcel data = createRequestParcel();
            data.writeString(text);
            transactOneway(code, data);
        }
    }

    @Test
    public void callReachesStubWithItsCodeAndData() throws Exception {
        EchoStub stub = new EchoStub();
        new EchoProxy(stub, DESCRIPTOR).call(5, "hello");
        assertEquals(5, stub.code);
        assertEquals("hello", stub.text);
    }

    @Test
    public void onewayCallGoesOutWithItsOwnCode() {
        EchoStub stub = new EchoStub();
        new EchoProxy(stub, DESCRIPTOR).send(7, "ping");
        assertEquals(7, stub.code);
        assertEquals(IBinder.FLAG_ONEWAY, stub.flags);
        assertEquals("ping", stub.text);
    }

    @Test
    public void wrongInterfaceTokenIsRefused() {
        EchoStub stub = new EchoStub();
        // The proxy's descriptor differs from the stub's, so the call must throw before dispatch,
        // leaving the stub's code at -1.
        assertThrows(SecurityException.class, () -> new EchoProxy(stub, "test.IOther").call(5, "hello"));
        assertEquals(-1, stub.code);
    }

    @Test
    public void exceptionWrittenIntoReplyComesBackFromTransact() {
        EchoStub stub = new EchoStub();
        // The exception written into the reply resurfaces from call with its own type and message.
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class,
                () -> new EchoProxy(stub, DESCRIPTOR).call(3, "fail"));
        assertEquals("refused: fail", thrown.getMessage());
    }
}
