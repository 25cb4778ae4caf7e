// Stand-in for the sign-in service client's object helper (obfuscated api.m; Play Services is not
// served here): a(x, y) is null-safe equality, b(values...) the hash of the values.
package api;

import java.util.Arrays;
import java.util.Objects;

public final class m {

    private m() {
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int b(Object... values) {
        return Arrays.hashCode(values);
    }
}
