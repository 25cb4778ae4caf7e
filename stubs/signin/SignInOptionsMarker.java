// Stand-in for the sign-in library's marker type taken as the last argument of the SignInOptions
// constructor (Play Services is not served here); it carries nothing.
package signin;

final class SignInOptionsMarker {
}
