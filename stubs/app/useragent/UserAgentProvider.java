// Stand-in for the component runtime's user-agent provider (not served here): the text that names
// the app's libraries in a heartbeat.
package app.useragent;

public interface UserAgentProvider {
    String getUserAgent();
}
