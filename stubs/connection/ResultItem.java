// Stand-in for one item of the sign-in service's connection answer (Play Services is not served
// here): a parcelable written in the service's field-id format; it carries no fields of its own.
package connection;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import parcel.ParcelReader;
import parcel.ParcelWriter;

public final class ResultItem extends BaseParcelable {
    public static final Parcelable.Creator<ResultItem> CREATOR = new Parcelable.Creator<ResultItem>() {
        @Override
        public ResultItem createFromParcel(Parcel in) {
            ParcelReader.skipObject(in);
            return new ResultItem();
        }

        @Override
        public ResultItem[] newArray(int size) {
            return new ResultItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObject(out, ParcelWriter.beginObject(out));
    }
}
