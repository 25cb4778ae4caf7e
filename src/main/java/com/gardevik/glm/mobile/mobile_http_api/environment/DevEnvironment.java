package com.gardevik.glm.mobile.mobile_http_api.environment;

/**
 * The development environment.
 */
public class DevEnvironment extends BaseEnvironment {
    private static final long serialVersionUID = 1L;

    public DevEnvironment() {
        super("https://dev.app.example", "开发环境", "gqb-dev-app", "gqb-dev-secret");
    }
}
