/*
 * Options type for SignIn.INTERNAL_API; InternalClientBuilder casts its untyped argument to it.
 */
package signin;

public final class SignInInternalOptions implements l7.a_2.d_2 {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
