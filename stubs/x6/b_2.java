// Stand-in for the injection library's factory (obfuscated x6.b_2; not served here): a provider
// that makes its instance from other providers.
package x6;

public interface b_2<T> extends zd.a_2<T> {
}
