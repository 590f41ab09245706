/*
 * A Parcelable creator for two types, chosen by kind, that reads the field format of
 * helpers.GlDebug. createFromParcel reads the object header, then loops over field headers until
 * the object's end. It keeps known fields by id, skips the rest, and checks that it stopped
 * exactly at the end. Missing fields keep their defaults of 0 or null, and a repeated field keeps
 * its last value.
 */
package creators;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ActivityResult;
import app.parcel.ItemsParcel;
import reader.ParcelReader;

public final class IndexedCreator implements Parcelable.Creator {
    // 28 builds ActivityResult, any other value ItemsParcel
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        if (this.kind == 28) {
            int resultCode = 0;
            int requestCode = 0;
            Intent data = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The char cast keeps the low 16 bits, which hold the field id. Header 0x00040001
                // gives id 1, so resultCode is read, and its size 4 sits in the high half.
                switch ((char) header) {
                    case 1:
                        resultCode = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        requestCode = ParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        data = ParcelReader.createIntent(parcel, header);
                        break;
                    default:
                        ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new ActivityResult(resultCode, requestCode, data);
        }
        ArrayList items = null;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    items = ParcelReader.createList(parcel, header);
                    break;
                case 2:
                    label = ParcelReader.createString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ItemsParcel(items, label);
    }

    @Override
    public final Object[] newArray(int i) {
        // Uses the same kind test, so the array type matches what createFromParcel builds.
        return this.kind == 28 ? new ActivityResult[i] : new ItemsParcel[i];
    }
}
