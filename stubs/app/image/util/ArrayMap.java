// Stand-in for the image loader's array-backed map (AndroidX collection is not served here).
package app.image.util;

import app.collection.SimpleArrayMap;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> {
}
