/*
 * Wraps a status code and a ResultMetadata for Parcel transport, written as fields 1 and 2.
 * ParcelCreator with kind 0 reads those same ids back, so changing an id on one side needs the
 * same change on the other.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelableBase;
import helpers.GlDebug;
import metadata.ResultMetadata;

public final class StatusResult extends ParcelableBase {
    public static final Parcelable.Creator<StatusResult> CREATOR = new ParcelCreator(0);
    public final int statusCode;
    public final ResultMetadata metadata;

    public StatusResult(int statusCode, ResultMetadata metadata) {
        this.statusCode = statusCode;
        this.metadata = metadata;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = GlDebug.beginObject(parcel, 20293);
        GlDebug.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        GlDebug.writeParcelable(parcel, 2, this.metadata, flags);
        GlDebug.finishObject(parcel, start);
    }
}
