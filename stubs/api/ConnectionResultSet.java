// Stand-in for the sign-in service's connection configuration parcelable (Play Services is not
// served here): six fields written under the ids that ConnectionResultSetCreator reads back.
package api;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import parcel.ParcelWriter;

public final class ConnectionResultSet extends BaseParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ConnectionResultSet> CREATOR = new ConnectionResultSetCreator();

    final RootConfiguration rootConfiguration;
    final boolean fromCrossClientAuth;
    final boolean saveDefaultAccount;
    final int[] firstIds;
    final int sessionId;
    final int[] secondIds;

    public ConnectionResultSet(RootConfiguration rootConfiguration, boolean fromCrossClientAuth, boolean saveDefaultAccount,
                               int[] firstIds, int sessionId, int[] secondIds) {
        this.rootConfiguration = rootConfiguration;
        this.fromCrossClientAuth = fromCrossClientAuth;
        this.saveDefaultAccount = saveDefaultAccount;
        this.firstIds = firstIds;
        this.sessionId = sessionId;
        this.secondIds = secondIds;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int position = ParcelWriter.beginObject(out);
        ParcelWriter.writeParcelable(out, 1, rootConfiguration, flags, false);
        ParcelWriter.writeBoolean(out, 2, fromCrossClientAuth);
        ParcelWriter.writeBoolean(out, 3, saveDefaultAccount);
        ParcelWriter.writeIntArray(out, 4, firstIds, false);
        ParcelWriter.writeInt(out, 5, sessionId);
        ParcelWriter.writeIntArray(out, 6, secondIds, false);
        ParcelWriter.finishObject(out, position);
    }
}
