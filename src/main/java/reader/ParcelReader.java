/*
 * Thin wrappers over SafeParcelReader for the field format. validateHeader gives the end position
 * of an object, the create and read methods consume one field given its header, and skipField
 * passes over a field that is not read. A caller reads headers in a loop until the end position
 * and finishes with ensureAtEnd, as skipObject and IndexedCreator do.
 */
package reader;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reader of the format helpers.GlDebug writes; {@code header} is the field header just read.
 * A field of the wrong size or an object that does not end where its size says throws
 * SafeParcelReader.ParseException.
 */
public final class ParcelReader {
    /** Reads an object header (id 20293) and returns the position where the object ends. */
    public static int validateHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static Intent createIntent(Parcel parcel, int header) {
        return SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
    }

    public static ArrayList createList(Parcel parcel, int header) {
        ArrayList list = new ArrayList();
        // Elements are read with this class's class loader, so their classes must be loadable from
        // it.
        SafeParcelReader.readList(parcel, header, list, ParcelReader.class.getClassLoader());
        return list;
    }

    public static String createString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static void skipField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /** Reads a whole object, skipping every field. */
    public static void skipObject(Parcel parcel) {
        int end = validateHeader(parcel);
        while (parcel.dataPosition() < end) {
            // Each pass reads one header and skips its field, so the loop stops at end unless a
            // size overruns it, which ensureAtEnd then reports.
            skipField(parcel, parcel.readInt());
        }
        ensureAtEnd(parcel, end);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
