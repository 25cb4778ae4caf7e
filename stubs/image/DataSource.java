// Stand-in for the image loader's data-source kind (the library is not served here): where a
// fetcher's data came from - this device, or a remote server.
package image;

public enum DataSource {
    LOCAL,
    REMOTE
}
