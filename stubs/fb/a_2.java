// Stand-in for the camera-scan library's analysis result (fb.a_2<T>), as QRActivityN and
// QRActivityNMulti read it: d() the decoded result, c() and b() the width and height of the
// analysed frame.
package fb;

public class a_2<T> {
    private final T result;
    private final int width;
    private final int height;

    public a_2(T result, int width, int height) {
        this.result = result;
        this.width = width;
        this.height = height;
    }

    public T d() {
        return result;
    }

    public int c() {
        return width;
    }

    public int b() {
        return height;
    }
}
