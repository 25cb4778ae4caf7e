// Stand-in for the image loader's argument checks (the library is not served here).
package app.image.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }

    public static String checkNotEmpty(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return string;
    }
}
