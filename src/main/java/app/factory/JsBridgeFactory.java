/*
 * Builds a Bridge from the given login account and access token, returned as T.
 */
package app.factory;

public abstract class JsBridgeFactory<T extends Bridge> {
    public T createBridge(String loginAccount, String accessToken) {
        return (T) new Bridge(loginAccount, accessToken);
    }
}
