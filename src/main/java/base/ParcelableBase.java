/*
 * Gives its subclasses a describeContents that returns 0, so their parcels declare no file
 * descriptors.
 */
package base;

import android.os.Parcelable;

/**
 * Parcelable base of the results written in the field format of helpers.GlDebug.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
