/*
 * The creator must consume exactly what its writer wrote, since later reads continue from where it
 * stops.
 */
package codec;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    /** Reads a presence int, then the object (non-zero) or nothing (zero, giving null). */
    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
