// Stand-in for the injection library's preconditions (obfuscated x6.d_2; not served here):
// c(value, message) returns value, or throws NullPointerException with message when it is null.
package x6;

public final class d_2 {

    private d_2() {
    }

    public static <T> T c(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
