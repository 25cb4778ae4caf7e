// Stand-in for com.bumptech.glide.RequestManager (Glide, not served here): starts a request for
// a file path or a drawable resource id.
package com.bumptech.glide;

public class RequestManager {
    RequestManager() {
    }

    /** A local file path (plain or file://). */
    public RequestBuilder load(String path) {
        return new RequestBuilder(path);
    }

    /** A drawable resource id. */
    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(resourceId);
    }
}
