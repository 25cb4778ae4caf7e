package com.gardevik.glm.mobile.mobile_http_api.environment;

/**
 * The test environment. Its host is the one MyOpenRequestManager.getAccessService maps to the
 * test access service.
 */
public class TestEnvironment extends BaseEnvironment {
    private static final long serialVersionUID = 1L;

    public TestEnvironment() {
        super("https://test.service.example", "测试环境", "gqb-test-app", "gqb-test-secret");
    }
}
