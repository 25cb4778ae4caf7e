// Stand-in for the web-bridge library's bridge object (not served here): the bridge a page talks
// to, made for one signed-in account and its access token.
package app.factory;

public class Bridge {

    public Bridge(String loginAccount, String accessToken) {
    }
}
