/*
 * Checks the parcel format of the result types. Writing a value and reading it back must keep
 * every field, nulls included, and must consume exactly the bytes written. A reader must also skip
 * unknown fields in both the short and the long header form, and must reject a field or an object
 * whose declared size disagrees with its content.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import java.util.ArrayList;
import java.util.Arrays;

import helpers.GlDebug;
import metadata.ResultExtras;
import metadata.ResultMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import status.StatusInfo;

@RunWith(RobolectricTestRunner.class)
public class ParcelFormatTest {
    /**
     * Writes value, rewinds to offset 0 and reads it back with creator. The parcel is recycled
     * only when the check passes.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        T back = creator.createFromParcel(p);
        // Read position equal to data size catches a reader that stops short or runs past the
        // object.
        assertEquals(p.dataSize(), p.dataPosition());
        p.recycle();
        return back;
    }

    @Test
    public void resultsComeBackWhole() {
        StatusResult s = roundTrip(new StatusResult(7, new ResultMetadata()), StatusResult.CREATOR);
        assertEquals(7, s.statusCode);
        assertNotNull(s.metadata);
        // A null metadata must come back null, not as an empty object.
        assertNull(roundTrip(new StatusResult(3, null), StatusResult.CREATOR).metadata);

        ConfigResult c = roundTrip(new ConfigResult(5, new StatusInfo(), new ResultExtras()), ConfigResult.CREATOR);
        assertEquals(5, c.code);
        assertNotNull(c.result);
        assertNotNull(c.extras);

        // A negative result code and an Intent carrying an extra check that signed ints and nested
        // parcelables survive.
        ActivityResult a = roundTrip(new ActivityResult(-1, 42, new Intent("a.b").putExtra("k", "v")), ActivityResult.CREATOR);
        assertEquals(-1, a.resultCode);
        assertEquals(42, a.requestCode);
        assertEquals("a.b", a.data.getAction());
        assertEquals("v", a.data.getStringExtra("k"));
        assertNull(roundTrip(new ActivityResult(0, 1, null), ActivityResult.CREATOR).data);

        // The list mixes a String and an Integer, so the element types must survive as well as the
        // values.
        ItemsParcel i = roundTrip(new ItemsParcel(new ArrayList<>(Arrays.asList("x", 3)), "label"), ItemsParcel.CREATOR);
        assertEquals(Arrays.asList("x", 3), i.items);
        assertEquals("label", i.label);
    }

    @Test
    public void longHeadersAndUnknownFieldsAreRead() {
        Parcel p = Parcel.obtain();
        // start is the object's offset, handed back to finishObject when the fields are done.
        int start = GlDebug.beginObject(p, 20293);
        p.writeInt(0xFFFF0001); // field 1, size in the next int
        p.writeInt(4);
        p.writeInt(7);
        // A payload of 0x10000 bytes needs the long header form. writeByteArray's length int plus
        // 0x10000 - 4 bytes fills exactly 0x10000, since 65532 needs no padding.
        GlDebug.writeHeader(p, 9, 0x10000); // unknown, long
        p.writeByteArray(new byte[0x10000 - 4]);
        GlDebug.writeHeader(p, 8, 4); // unknown, short
        // Field 8 is unknown as well; the reader must skip it and still stop at the object's end.
        p.writeInt(99);
        GlDebug.finishObject(p, start);
        p.setDataPosition(0);
        StatusResult r = StatusResult.CREATOR.createFromParcel(p);
        assertEquals(7, r.statusCode);
        // metadata is absent from this parcel, so it stays null.
        assertNull(r.metadata);
        assertEquals(p.dataSize(), p.dataPosition());
    }

    @Test
    public void wrongSizesAreRejected() {
        Parcel field = Parcel.obtain(); // an int field claiming 8 bytes
        int start = GlDebug.beginObject(field, 20293);
        // An int field is 4 bytes, so a header claiming 8 must raise ParseException rather than
        // read 4 and drift.
        GlDebug.writeHeader(field, 1, 8);
        field.writeLong(7);
        GlDebug.finishObject(field, start);
        field.setDataPosition(0);
        assertThrows(ParseException.class, () -> StatusResult.CREATOR.createFromParcel(field));

        Parcel object = Parcel.obtain(); // an object claiming less than it holds
        new ConfigResult(5, null, null).writeToParcel(object, 0);
        // Overwrites the int at offset 4, which holds the object's declared size here, with 4.
        // That is less than one field's header and value together.
        object.setDataPosition(4);
        object.writeInt(4);
        object.setDataPosition(0);
        assertThrows(ParseException.class, () -> ConfigResult.CREATOR.createFromParcel(object));
    }
}
