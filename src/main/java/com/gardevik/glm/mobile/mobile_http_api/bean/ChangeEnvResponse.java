package com.gardevik.glm.mobile.mobile_http_api.bean;

import java.util.List;

/**
 * Answer of the environment list: {"success":..,"message":..,"data":[{"name","host","code"}]}.
 * message is kept as an Object because the server may send text or a structure there.
 */
public class ChangeEnvResponse {

    private boolean success;
    private Object message;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public Object getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String host;
        private String code;

        public String getName() {
            return name;
        }

        public String getHost() {
            return host;
        }

        public String getCode() {
            return code;
        }
    }
}
