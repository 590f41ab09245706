/*
 * Drives the host's binder stub through transact with hand-built parcels. Every known call code
 * must consume all its arguments and reply with nothing but a no-exception marker. A config result
 * must be delivered by a post to the main looper rather than inline, and an unknown code must make
 * transact return false.
 */
package app.parcel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import host.HandlerHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import status.StatusInfo;

@RunWith(RobolectricTestRunner.class)
public class ServiceStubTest {
    /**
     * Records the last config result, so tests can see whether and when it arrived.
     */
    static class Host extends HandlerHost {
        ConfigResult got;

        Host() {
            // Uses the main looper, which Robolectric keeps paused, so posted work waits until the
            // test idles it.
            super(Looper.getMainLooper());
        }

        @Override
        public void onConfigResult(ConfigResult result) {
            got = result;
        }
    }

    private final Host host = new Host();

    /** Sends code with the args as typed objects (presence int first); returns what onTransact did. */
    private boolean call(int code, Parcelable... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface token goes first, ahead of any argument.
        data.writeInterfaceToken(HandlerHost.DESCRIPTOR);
        for (Parcelable arg : args) {
            data.writeInt(1);
            arg.writeToParcel(data, 0);
        }
        boolean handled = host.transact(code, data, reply, 0);
        if (handled) {
            // Leftover bytes would mean the stub read fewer fields than were sent.
            assertEquals("arguments read whole", 0, data.dataAvail());
            // readException throws if the stub wrote an exception instead of success.
            reply.readException();
            assertEquals(0, reply.dataAvail());
        }
        return handled;
    }

    @Test
    public void eachCallReadsItsArguments() throws Exception {
        assertTrue(call(3, new StatusInfo(), new ActivityResult(1, 2, new Intent("x"))));
        assertTrue(call(4, Status.RESULT_SUCCESS));
        assertTrue(call(6, Status.RESULT_CANCELED));
        assertTrue(call(7, Status.RESULT_SUCCESS, GoogleSignInAccount.createDefault()));
        ArrayList<String> items = new ArrayList<>();
        items.add("a");
        assertTrue(call(9, new ItemsParcel(items, "l")));
        // None of codes 3, 4, 6, 7 and 9 reaches onConfigResult.
        assertNull(host.got);
    }

    @Test
    public void configResultArrivesOnTheHostHandler() throws Exception {
        assertTrue(call(8, new ConfigResult(5, new StatusInfo(), null)));
        assertNull("posted, not run inline", host.got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, host.got.code);
        assertNotNull(host.got.result);
    }

    @Test
    public void unknownCodeIsRefused() throws Exception {
        // Code 5 with no arguments is not a known call, so transact returns false and the reply is
        // not checked.
        assertFalse(call(5));
    }
}
