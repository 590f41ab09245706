/*
 * Rebuilds StatusResult or ConfigResult from a Parcel by walking its numbered fields up to the end
 * position that validateHeader reports, then checking with ensureAtEnd that reading stopped there.
 * Known field ids are decoded into locals and unknown ones are skipped. A field that never appears
 * keeps 0 or null, and a repeated one keeps its last value. kind picks both the object built and
 * the array type newArray returns.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import metadata.ResultExtras;
import metadata.ResultMetadata;
import reader.ParcelReader;
import status.StatusInfo;

public final class ParcelCreator implements Parcelable.Creator {
    // 0 builds StatusResult, any other value ConfigResult
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = this.kind;
        int code = 0;
        if (i == 0) {
            int end = ParcelReader.validateHeader(parcel);
            int statusCode = 0;
            ResultMetadata resultMetadata = null;
            while (parcel.dataPosition() < end) {
                int readInt = parcel.readInt();
                // Casting to char keeps only the low 16 bits, so a header int of 0x00030001 gives
                // id 1, while the full int still goes to the read and skip helpers.
                char fieldId = (char) readInt;
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        resultMetadata = (ResultMetadata) ParcelReader.createParcelable(parcel, readInt, ResultMetadata.CREATOR);
                    }
                } else {
                    statusCode = ParcelReader.readInt(parcel, readInt);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new StatusResult(statusCode, resultMetadata);
        }
        int end = ParcelReader.validateHeader(parcel);
        StatusInfo statusInfo = null;
        ResultExtras resultExtras = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        resultExtras = (ResultExtras) ParcelReader.createParcelable(parcel, readInt, ResultExtras.CREATOR);
                    }
                } else {
                    statusInfo = (StatusInfo) ParcelReader.createParcelable(parcel, readInt, StatusInfo.CREATOR);
                }
            } else {
                code = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConfigResult(code, statusInfo, resultExtras);
    }

    @Override
    public final Object[] newArray(int i) {
        // This split must match createFromParcel, so arrays have the type of the objects built.
        switch (this.kind) {
            case 0:
                return new StatusResult[i];
            default:
                return new ConfigResult[i];
        }
    }
}
