/*
 * A parcelable result holding an extras bundle, an array of result items, a status code and a
 * connection result set. writeToParcel tags the values with field ids 1 to 4 inside one object
 * header. ClientResultParcelCreator reads the same ids back, so the two must change together.
 */
package api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import connection.ResultItem;
import parcel.BaseParcelable;
import parcel.ParcelWriter;

public final class ClientResultParcel extends BaseParcelable {
    public static final Parcelable.Creator<ClientResultParcel> CREATOR = new ClientResultParcelCreator();
    Bundle extras;
    ResultItem[] results;
    int statusCode;
    ConnectionResultSet connectionResult;

    ClientResultParcel(Bundle extras, ResultItem[] results0, int statusCode, ConnectionResultSet connectionResult) {
        this.extras = extras;
        this.results = results0;
        this.statusCode = statusCode;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position marks the object header, and finishObject needs it to close the
        // object once every field is written.
        int position = ParcelWriter.beginObject(out);
        ParcelWriter.writeBundle(out, 1, this.extras, false);
        ParcelWriter.writeTypedArray(out, 2, results, flags, false);
        ParcelWriter.writeInt(out, 3, statusCode);
        ParcelWriter.writeParcelable(out, 4, connectionResult, flags, false);
        ParcelWriter.finishObject(out, position);
    }

    public ClientResultParcel() {

    }
}
