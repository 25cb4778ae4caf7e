// Stand-in for the web-bridge library's bridge object (not served here): the bridge a page talks
// to, made for one signed-in account and its access token.
package app.factory;

public class Bridge {
    private final String accessToken;

    public Bridge(String loginAccount, String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
