/*
 * Parcels as an empty object. writeToParcel emits an object header with id 20293 and no fields,
 * then fills in its size. CREATOR reads and discards one whole object, fields included, and
 * returns a fresh instance; flags is not used.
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
public final class ResultExtras extends ParcelableBase {
    public static final Parcelable.Creator<ResultExtras> CREATOR = new Parcelable.Creator<ResultExtras>() {
        @Override
        public ResultExtras createFromParcel(Parcel parcel) {
            ParcelReader.skipObject(parcel);
            return new ResultExtras();
        }

        @Override
        public ResultExtras[] newArray(int size) {
            return new ResultExtras[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GlDebug.finishObject(parcel, GlDebug.beginObject(parcel, 20293));
    }
}
