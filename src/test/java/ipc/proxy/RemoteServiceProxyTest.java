/*
 * Checks RemoteServiceProxy against an in-process Binder. On success the caller gets the reply's
 * payload positioned after the exception header. An exception written by the remote is thrown
 * again on the caller's side, with the same type and message.
 */
package ipc.proxy;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceProxyTest {
    /** Code 1 doubles the int it gets; any other code answers with an exception. */
    private final Binder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == 1) {
                reply.writeNoException();
                // writeNoException must come before the result, because the caller's reply is read
                // from after the exception header.
                reply.writeInt(data.readInt() * 2);
            } else {
                reply.writeException(new IllegalStateException("remote says no"));
            }
            return true;
        }
    };

    @Test
    public void sendsDataAndReturnsReplyOrRethrows() throws Exception {
        RemoteServiceProxy proxy = new RemoteServiceProxy(remote);
        Parcel data = Parcel.obtain();
        data.writeInt(21);
        // Code 1 doubles 21, so the first int left in the reply is 42.
        Parcel reply = proxy.transact(data, 1);
        assertEquals(42, reply.readInt());
        reply.recycle();

        // Code 2 makes the remote write an IllegalStateException, which is thrown again here with
        // its message intact.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> proxy.transact(Parcel.obtain(), 2));
        assertEquals("remote says no", e.getMessage());
    }
}
