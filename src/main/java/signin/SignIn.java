/*
 * Constants for the sign-in API: two client keys, two builders, the profile and email scopes, and
 * two API descriptors. Each descriptor pairs a name with a builder and a key.
 */
package signin;

import com.google.android.gms.common.api.Scope;

public final class SignIn {
    public static final l7.a_2.g_2<b8.a_2> CLIENT_KEY = new l7.a_2.g_2<>();
    public static final l7.a_2.g_2<b8.a_2> INTERNAL_CLIENT_KEY = new l7.a_2.g_2<>();
    public static final l7.a_2.a_3<b8.a_2, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    static final l7.a_2.a_3<b8.a_2, SignInInternalOptions> INTERNAL_CLIENT_BUILDER = new InternalClientBuilder();

    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * Static fields initialise in declaration order, so the builders and keys above are already
     * non-null when these descriptors are created.
     */
    public static final l7.a_2<SignInOptions> API = new l7.a_2<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final l7.a_2<SignInInternalOptions> INTERNAL_API = new l7.a_2<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
