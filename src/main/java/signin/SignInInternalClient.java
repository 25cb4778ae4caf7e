/*
 * Extends the built client type with a sign-out request and a setter for the sign-in callback.
 */
package signin;

public interface SignInInternalClient extends l7.a_2.f_2 {
    void requestSignOut();

    void setSignInCallback(b8.f_2 f);
}
