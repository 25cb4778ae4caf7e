// Stand-in for the injection library's provider (obfuscated zd.a_2; not served here): gives an
// instance on each get().
package zd;

public interface a_2<T> {
    T get();
}
