package api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import connection.ResultItem;
import parcel.ParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientResultParcelTest {

    @Test
    public void writeThenReadGivesTheSameFields() {
        Bundle extras = new Bundle();
        extras.putString("account", "a@b");
        ConnectionResultSet set = new ConnectionResultSet(new RootConfiguration(), true, false,
                new int[] {1, 2}, 42, new int[] {7});
        ClientResultParcel sent = new ClientResultParcel(extras,
                new ResultItem[] {new ResultItem(), new ResultItem()}, 8, set);

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ClientResultParcel read = ClientResultParcel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("a@b", read.extras.getString("account"));
        assertEquals(2, read.results.length);
        assertEquals(8, read.statusCode);
        ConnectionResultSet readSet = read.connectionResult;
        assertTrue(readSet.rootConfiguration != null);
        assertTrue(readSet.fromCrossClientAuth);
        assertFalse(readSet.saveDefaultAccount);
        assertArrayEquals(new int[] {1, 2}, readSet.firstIds);
        assertEquals(42, readSet.sessionId);
        assertArrayEquals(new int[] {7}, readSet.secondIds);
    }

    @Test
    public void unknownFieldsAreSkippedAndAbsentOnesKeepDefaults() {
        Parcel parcel = Parcel.obtain();
        int object = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 3, 5);
        // An unknown field whose payload, read as fields, would look like a status code.
        ParcelWriter.writeIntArray(parcel, 9, new int[] {0xffff0003, 4, 99}, false);
        ParcelWriter.finishObject(parcel, object);
        parcel.setDataPosition(0);

        ClientResultParcel read = ClientResultParcel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(5, read.statusCode);
        assertNull(read.extras);
        assertNull(read.results);
        assertNull(read.connectionResult);
    }
}
