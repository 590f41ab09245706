/*
 * Packs a list and a string label into a Parcel as fields 1 and 2, between beginObject and
 * finishObject; decoding is left to the IndexedCreator built with 29.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import base.ParcelableBase;
import creators.IndexedCreator;
import helpers.GlDebug;

public final class ItemsParcel extends ParcelableBase {
    public static final Parcelable.Creator<ItemsParcel> CREATOR = new IndexedCreator(29);
    public final List items;
    public final String label;

    /**
     * The ArrayList is kept as passed, so later changes by the caller show up here.
     */
    public ItemsParcel(ArrayList items, String label) {
        this.items = items;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = GlDebug.beginObject(parcel, 20293);
        GlDebug.writeList(parcel, 1, this.items);
        GlDebug.writeString(parcel, 2, this.label);
        GlDebug.finishObject(parcel, start);
    }
}
