// Stand-in for the sign-in service's callback contract (obfuscated b8.f_2; Play Services is not
// served here): what a sign-in client reports back to.
package b8;

public interface f_2 {
}
