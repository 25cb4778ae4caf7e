// Stand-in for the sign-in service client's parcel reader (Play Services is not served here):
// reads the field-id format that ParcelWriter writes. A field header is one int, the field id in
// its low 16 bits; when its high 16 bits are 0xffff the size follows as a separate int, otherwise
// the high bits are the size.
package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

public final class ParcelReader {

    private ParcelReader() {
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xffff;
    }

    private static int readSize(Parcel in, int header) {
        if ((header & 0xffff0000) == ParcelWriter.LONG_SIZE) {
            return in.readInt();
        }
        return (header >> 16) & 0xffff;
    }

    /** Reads an object's header and returns the position where the object ends. */
    public static int validateHeader(Parcel in) {
        int header = readHeader(in);
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (getFieldId(header) != ParcelWriter.OBJECT_ID) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > in.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    /** Reads past a whole object, skipping every field in it. */
    public static void skipObject(Parcel in) {
        int end = validateHeader(in);
        while (in.dataPosition() < end) {
            skipField(in, readHeader(in));
        }
        ensureAtEnd(in, end);
    }

    public static void skipField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    public static int readInt(Parcel in, int header) {
        readSize(in, header);
        return in.readInt();
    }

    public static boolean readBoolean(Parcel in, int header) {
        readSize(in, header);
        return in.readInt() != 0;
    }

    public static Bundle createBundle(Parcel in, int header) {
        return readSized(in, header, Parcel::readBundle);
    }

    public static int[] createIntArray(Parcel in, int header) {
        return readSized(in, header, Parcel::createIntArray);
    }

    public static <T> T[] createTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
        return readSized(in, header, p -> p.createTypedArray(creator));
    }

    public static <T extends Parcelable> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        return readSized(in, header, creator::createFromParcel);
    }

    /** Reads a field's value and moves past its size; an empty field is null. */
    private static <V> V readSized(Parcel in, int header, Function<Parcel, V> read) {
        int size = readSize(in, header);
        if (size == 0) {
            return null;
        }
        int start = in.dataPosition();
        V value = read.apply(in);
        in.setDataPosition(start + size);
        return value;
    }
}
