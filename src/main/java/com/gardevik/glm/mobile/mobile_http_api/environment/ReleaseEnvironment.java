package com.gardevik.glm.mobile.mobile_http_api.environment;

/**
 * A production environment. The host and name are given: the built-in public cloud, or an entry
 * of the environment list the server returns.
 */
public class ReleaseEnvironment extends BaseEnvironment {
    private static final long serialVersionUID = 1L;

    public ReleaseEnvironment(String host, String hostName) {
        super(host, hostName, "gqb-release-app", "gqb-release-secret");
    }
}
