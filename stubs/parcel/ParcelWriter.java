// Stand-in for the sign-in service client's parcel writer (Play Services is not served here).
// Format: an object is a header (OBJECT_ID, size) then its fields; each field is a header int
// (0xffff0000 | field id) followed by an int size and then the value, so a reader can skip fields
// it does not know. ParcelReader reads it back.
package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.BiConsumer;

public final class ParcelWriter {
    static final int OBJECT_ID = 0x4f45;
    static final int LONG_SIZE = 0xffff0000;

    private ParcelWriter() {
    }

    private static int beginField(Parcel out, int id) {
        out.writeInt(LONG_SIZE | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    private static void writeSizedHeader(Parcel out, int id, int size) {
        out.writeInt(LONG_SIZE | id);
        out.writeInt(size);
    }

    /** Starts an object; returns the position to hand to finishObject. */
    public static int beginObject(Parcel out) {
        return beginField(out, OBJECT_ID);
    }

    public static void finishObject(Parcel out, int position) {
        finishField(out, position);
    }

    public static void writeInt(Parcel out, int id, int value) {
        writeSizedHeader(out, id, 4);
        out.writeInt(value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeSizedHeader(out, id, 4);
        out.writeInt(value ? 1 : 0);
    }

    public static void writeBundle(Parcel out, int id, Bundle value, boolean writeNull) {
        writeSized(out, id, value, writeNull, Parcel::writeBundle);
    }

    public static void writeIntArray(Parcel out, int id, int[] value, boolean writeNull) {
        writeSized(out, id, value, writeNull, Parcel::writeIntArray);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel out, int id, T[] value, int flags, boolean writeNull) {
        writeSized(out, id, value, writeNull, (o, v) -> o.writeTypedArray(v, flags));
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        writeSized(out, id, value, writeNull, (o, v) -> v.writeToParcel(o, flags));
    }

    /** A field whose size is known once written; null is an empty field, or no field without writeNull. */
    private static <V> void writeSized(Parcel out, int id, V value, boolean writeNull, BiConsumer<Parcel, V> write) {
        if (value == null) {
            if (writeNull) {
                writeSizedHeader(out, id, 0);
            }
            return;
        }
        int start = beginField(out, id);
        write.accept(out, value);
        finishField(out, start);
    }
}
