/*
 * Rebuilds a ClientResultParcel from a parcel by reading tagged fields up to the object's end
 * position. The ids 1 to 4 match those written by ClientResultParcel.writeToParcel.
 */
package api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import connection.ResultItem;
import parcel.ParcelReader;

public final class ClientResultParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // validateHeader returns the object's end position, which bounds the read loop and is
        // checked again by ensureAtEnd.
        int length = ParcelReader.validateHeader(in);
        // A field missing from the parcel keeps its default here: null for the references and 0
        // for the status code.
        Bundle extras = null;
        ResultItem[] results0 = null;
        int statusCode = 0;
        ConnectionResultSet connectionResultSet = null;
        while (in.dataPosition() < length) {
            int position = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(position)) {
                case 1:
                    extras = ParcelReader.createBundle(in, position);
                    break;

                case 2:
                    results0 = ParcelReader.createTypedArray(in,position,ResultItem.CREATOR);
                    break;
                case 3:
                    statusCode = ParcelReader.readInt(in,position);
                    break;

                case 4:
                    connectionResultSet = ParcelReader.createParcelable(in, position, ConnectionResultSet.CREATOR);
                    break;
                // Unknown field ids are skipped rather than rejected, so a parcel with extra
                // fields still reads.
                default:
                    ParcelReader.skipField(in, position);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(in, length);
        return new ClientResultParcel(extras,results0,statusCode,connectionResultSet);
    }


    @Override
    public final Object[] newArray(int size) {
        return new ClientResultParcel[size];
    }
}
