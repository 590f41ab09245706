/*
 * Holds a result code, a request code and an Intent, and writes them to a Parcel as numbered
 * fields 1 to 3. All three field writes sit between beginObject and finishObject. Reading back
 * goes through the shared CREATOR.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import base.ParcelableBase;
import creators.IndexedCreator;
import helpers.GlDebug;

public final class ActivityResult extends ParcelableBase {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new IndexedCreator(28);
    public final int resultCode;
    public final int requestCode;
    public final Intent data;

    public ActivityResult(int resultCode, int requestCode, Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // start is handed back to finishObject once every field is written, so any new field must
        // be written before that closing call.
        int start = GlDebug.beginObject(parcel, 20293);
        GlDebug.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        GlDebug.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        GlDebug.writeParcelable(parcel, 3, this.data, flags);
        GlDebug.finishObject(parcel, start);
    }
}
