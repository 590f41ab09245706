/*
 * Round-trips as an object with no fields. Writing produces only an object header with id 20293,
 * whose size is filled in afterwards. Reading consumes one whole object, skipping any fields,
 * before returning a new instance, so no state survives in either direction.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelableBase;
import helpers.GlDebug;
import reader.ParcelReader;

/**
 * An object of the parcel format with no fields that any caller reads; fields it meets are skipped.
 */
public final class ResultMetadata extends ParcelableBase {
    public static final Parcelable.Creator<ResultMetadata> CREATOR = new Parcelable.Creator<ResultMetadata>() {
        @Override
        public ResultMetadata createFromParcel(Parcel parcel) {
            ParcelReader.skipObject(parcel);
            return new ResultMetadata();
        }

        @Override
        public ResultMetadata[] newArray(int size) {
            return new ResultMetadata[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GlDebug.finishObject(parcel, GlDebug.beginObject(parcel, 20293));
    }
}
