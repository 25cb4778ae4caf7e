// Stand-in for the sign-in service's root configuration parcelable (Play Services is not served
// here): written in the service's field-id format; it carries no fields of its own.
package api;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import parcel.ParcelReader;
import parcel.ParcelWriter;

public final class RootConfiguration extends BaseParcelable {
    public static final Parcelable.Creator<RootConfiguration> CREATOR = new Parcelable.Creator<RootConfiguration>() {
        @Override
        public RootConfiguration createFromParcel(Parcel in) {
            ParcelReader.skipObject(in);
            return new RootConfiguration();
        }

        @Override
        public RootConfiguration[] newArray(int size) {
            return new RootConfiguration[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObject(out, ParcelWriter.beginObject(out));
    }
}
