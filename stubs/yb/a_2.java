// Stand-in for the picture selector's picked media item (yb.a_2), as WebChromeClientImpl reads it:
// w() the item's path as the picker gave it (a content URI), y() the real path of a local copy.
package yb;

public class a_2 {
    private final String path;
    private final String realPath;

    public a_2(String path, String realPath) {
        this.path = path;
        this.realPath = realPath;
    }

    public String w() {
        return path;
    }

    public String y() {
        return realPath;
    }
}
