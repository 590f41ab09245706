/*
 * Carries no data across a parcel. CREATOR consumes one whole object with all its fields and
 * returns a new StatusInfo, and writeToParcel writes just an object header with id 20293 and its
 * filled-in size.
 */
package status;

import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelableBase;
import helpers.GlDebug;
import reader.ParcelReader;

/**
 * An object of the parcel format with no fields that any caller reads; fields it meets are skipped.
 */
public final class StatusInfo extends ParcelableBase {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new Parcelable.Creator<StatusInfo>() {
        @Override
        public StatusInfo createFromParcel(Parcel parcel) {
            ParcelReader.skipObject(parcel);
            return new StatusInfo();
        }

        @Override
        public StatusInfo[] newArray(int size) {
            return new StatusInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GlDebug.finishObject(parcel, GlDebug.beginObject(parcel, 20293));
    }
}
