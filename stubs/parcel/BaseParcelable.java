// Stand-in for the sign-in service client's base of parcelables written in its field-id format
// (Play Services is not served here).
package parcel;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
