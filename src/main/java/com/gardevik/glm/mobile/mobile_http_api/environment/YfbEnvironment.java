package com.gardevik.glm.mobile.mobile_http_api.environment;

/**
 * The pre-release (预发布) environment.
 */
public class YfbEnvironment extends BaseEnvironment {
    private static final long serialVersionUID = 1L;

    public YfbEnvironment() {
        super("https://yfb.app.example", "预发布环境", "gqb-yfb-app", "gqb-yfb-secret");
    }
}
