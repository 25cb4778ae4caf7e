// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide, not served here): the
// disk-cache choices a request can name. This stand-in keeps no disk cache, so every choice
// reads the source afresh.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    NONE
}
