/*
 * Writes parcel fields in the layout its header methods define, and leaves the value writers and
 * object finishing to SafeParcelWriter. An object is written as beginObject, then its fields, then
 * finishObject with the start that beginObject returned, so the size is known only after the
 * fields.
 */
package helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Field writer of the parcel format: a header holds the field id in its low 16 bits and the size
 * in its high 16, or 0xFFFF there and the size in the next int. Absent (null) values write nothing.
 */
public class GlDebug {
    /** Opens an object with header {@code id} and a size to be filled in; returns its start. */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        // This placeholder must stay the int just before the returned start, where finishObject
        // puts the size.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes of 0xFFFF and up take the two-int form; id 2 with size 8 fits the short form as
        // 0x00080002.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeList(Parcel parcel, int id, List list) {
        SafeParcelWriter.writeList(parcel, id, list, false);
    }

    /** Writes the size of the object opened at {@code start} back before it. */
    public static void finishObject(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
