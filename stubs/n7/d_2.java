// Stand-in for Play Services' client settings (obfuscated n7.d_2; not served here): the settings a
// client is built with; the sign-in pieces read none of them.
package n7;

public final class d_2 {
}
