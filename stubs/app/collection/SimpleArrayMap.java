// Stand-in for AndroidX's SimpleArrayMap (not served here): a map kept as parallel key and value
// lists, read by index in insertion order; equal to another map holding the same entries.
package app.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SimpleArrayMap<K, V> {
    private final List<K> keys = new ArrayList<>();
    private final List<V> values = new ArrayList<>();

    public int size() {
        return keys.size();
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    public V get(Object key) {
        int index = keys.indexOf(key);
        return index >= 0 ? values.get(index) : null;
    }

    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> other) {
        for (int i = 0; i < other.size(); i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SimpleArrayMap)) {
            return false;
        }
        SimpleArrayMap<?, ?> other = (SimpleArrayMap<?, ?>) object;
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            K key = keyAt(i);
            if (!other.containsKey(key) || !Objects.equals(valueAt(i), other.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size(); i++) {
            result += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return builder.append('}').toString();
    }
}
