/*
 * Holds three fixed integer resource id constants.
 */
package app.res;

public final class ResourceIds {
    public static final int resIdFirst = 2131034209;
    public static final int resIdSecond = 2131034214;
    public static final int resIdThird = 2131034219;
}
