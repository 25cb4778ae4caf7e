// Stand-in for the image loader's request priority (the library is not served here): the level a
// DataFetcher is asked to load at.
package com.bumptech.glide;

public enum Priority {
    NORMAL
}
