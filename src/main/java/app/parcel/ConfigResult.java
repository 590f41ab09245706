/*
 * Carries an int code, a StatusInfo and a ResultExtras across a Parcel, written as fields 1, 2 and
 * 3. ParcelCreator with a non-zero kind reads the same ids back into this constructor, so an id
 * changed here must change there too.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelableBase;
import helpers.GlDebug;
import metadata.ResultExtras;
import status.StatusInfo;

public final class ConfigResult extends ParcelableBase {
    public static final Parcelable.Creator<ConfigResult> CREATOR = new ParcelCreator(1);
    public final int code;
    public final StatusInfo result;
    public final ResultExtras extras;

    public ConfigResult(int code, StatusInfo result, ResultExtras extras) {
        this.code = code;
        this.result = result;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = GlDebug.beginObject(parcel, 20293);
        GlDebug.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        GlDebug.writeParcelable(parcel, 2, this.result, flags);
        GlDebug.writeParcelable(parcel, 3, this.extras, flags);
        GlDebug.finishObject(parcel, start);
    }
}
