/*
 * Rebuilds a ConnectionResultSet from a parcel of tagged fields: a RootConfiguration, two
 * booleans, two int arrays and an int session id. Fields may arrive in any order and are read
 * until the object's end position. They are then passed to the constructor in field-id order, 1 to
 * 6.
 */
package api;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ConnectionResultSetCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // Fields absent from the parcel keep these defaults: false for the booleans, null for the
        // configuration and the arrays, and 0 for the session id.
        boolean saveDefaultAccount = false;
        RootConfiguration connectionResult = null;
        int sessionId = 0;
        int[] someOtherParcelable = null;
        int[] saveDefaultAccount2 = null;
        boolean fromCrossClientAuth = false;
        // Despite its name, position holds the object's end position from validateHeader, which
        // bounds the loop and is checked by ensureAtEnd.
        int position = ParcelReader.validateHeader(in);
        while (in.dataPosition() < position) {
            // This header value is passed to every read call for the field, and getFieldId takes
            // the id that the switch uses.
            int accountSaveParcelable = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(accountSaveParcelable)) {

                case 1:
                    connectionResult = ParcelReader.createParcelable(in, accountSaveParcelable, RootConfiguration.CREATOR);
                    break;
                case 2:
                    fromCrossClientAuth = ParcelReader.readBoolean(in, accountSaveParcelable);
                    break;
                case 3:
                    saveDefaultAccount = ParcelReader.readBoolean(in, accountSaveParcelable);
                    break;
                case 4:
                    someOtherParcelable = ParcelReader.createIntArray(in, accountSaveParcelable);
                    break;
                case 5:
                    sessionId = ParcelReader.readInt(in, accountSaveParcelable);
                    break;
                case 6:
                    saveDefaultAccount2 = ParcelReader.createIntArray(in, accountSaveParcelable);
                    break;
                default:
                    ParcelReader.skipField(in, accountSaveParcelable);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(in, position);
        return new ConnectionResultSet(connectionResult, fromCrossClientAuth, saveDefaultAccount, someOtherParcelable, sessionId, saveDefaultAccount2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResultSet[size];
    }
}
