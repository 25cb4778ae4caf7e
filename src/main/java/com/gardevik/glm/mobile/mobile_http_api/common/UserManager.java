/*
 * Keeps login state in SpUtils storage behind one shared instance: the token lives under
 * ACCESS_TOKEN, and a web login is marked by an entry whose key depends on the current
 * environment.
 */
package com.gardevik.glm.mobile.mobile_http_api.common;

import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

public class UserManager {
    public String getToken() {
        String token = SpUtils.getString(Constants.ACCESS_TOKEN);
        return token;
    }

    public void setToken(String token) {
        SpUtils.putString(Constants.ACCESS_TOKEN, token);
    }

    public boolean isWebLogin() {
        // Switching environments changes this key, so a web login stored under one environment
        // does not count in another, and logout clears only the current one.
        return !TextUtils.isEmpty(SpUtils.getString(EnvironmentManager.INSTANCE().getEnvironmentMark() + "_" + Constants.WEB_LOGIN_INFO));
    }

    public boolean isLogin() {
        // TextUtils.isEmpty treats null and "" alike, so a token stored as an empty string reads
        // as logged out.
        return !TextUtils.isEmpty(SpUtils.getString(Constants.ACCESS_TOKEN));
    }

    public void logout() {
        SpUtils.remove(Constants.ACCESS_TOKEN);
        SpUtils.remove(EnvironmentManager.INSTANCE().getEnvironmentMark() + "_" + Constants.WEB_LOGIN_INFO);
    }

    private UserManager() {
    }

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call; class
     * initialisation runs once, so every caller gets the same object.
     */
    private static class Holder {
        public final static UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return Holder.INSTANCE;
    }
}
