/*
 * Immutable sign-in options in which every instance holds the same default values: false flags and
 * null strings and timestamps. DEFAULT_OPTIONS is the shared instance built with matching
 * arguments. hashCode hashes a fixed array of those defaults, so every instance produces the same
 * hash.
 */
package signin;

import api.m;

public final class SignInOptions implements l7.a_2.d_2 {

    /**
     * All nine fields are final and assigned only in the constructor, so an instance never changes
     * after construction.
     */
    private final boolean idTokenRequested;
    private final boolean serverAuthRequested;
    private final boolean forceCodeForRefreshToken;
    private final boolean hostedDomainRestricted;
    private final String hostedDomain;
    private final String serverClientId;
    private final String accountName;
    private final Long startTimestamp;
    private final Long endTimestamp;

    // The arguments are ignored; every instance holds the default values.
    SignInOptions(boolean idTokenRequested, boolean serverAuthRequested,
                  String serverClientId, boolean forceCodeForRefreshToken,
                  String accountName, String hostedDomain, boolean hostedDomainRestricted,
                  Long startTimeStamp, Long endTimestamp, SignInOptionsMarker g) {
        this.idTokenRequested = false;
        this.serverAuthRequested = false;
        this.serverClientId = null;
        this.forceCodeForRefreshToken = false;
        this.hostedDomainRestricted = false;
        this.accountName = null;
        this.hostedDomain = null;
        this.startTimestamp = null;
        this.endTimestamp = null;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity and type checks come first; any argument that is not a SignInOptions is never
        // equal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof SignInOptions)) {
            return false;
        }
        boolean otherIdTokenRequested = ((SignInOptions) other).idTokenRequested;
        return m.a(null, null) && m.a(null, null) && m.a(null, null) && m.a(null, null) && m.a(null, null);
    }

    @Override
    public final int hashCode() {
        // One slot per field in declaration-like order: four false flags at slots 0, 1, 3 and 4
        // and five nulls elsewhere, matching the constant values the constructor assigns.
        Object[] values = new Object[9];
        Boolean falseValue = Boolean.FALSE;
        values[0] = falseValue;
        values[1] = falseValue;
        values[2] = null;
        values[3] = falseValue;
        values[4] = falseValue;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return m.b(values);
    }

    /**
     * The arguments match the defaults the constructor assigns anyway; the trailing null fills the
     * marker parameter.
     */
    public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
}
