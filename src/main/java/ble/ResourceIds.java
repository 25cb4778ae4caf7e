/*
 * Holds two int constants, each assigned once in the static initializer.
 */
package ble;

public final class ResourceIds
{
    public static final int primaryId;

    public static final int secondaryId;

    static
    {
        primaryId = 2131427459;
        secondaryId = 2131427489;
    }
}
