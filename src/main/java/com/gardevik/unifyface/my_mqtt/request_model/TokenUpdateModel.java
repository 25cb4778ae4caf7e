/*
 * Holds a type and a Token string for a tokenUpdate message, with plain setters and getters.
 */
package com.gardevik.unifyface.my_mqtt.request_model;

public class TokenUpdateModel {
    /*
    {
        "event":"tokenUpdate",
                "type": 0,
            "Token": "xxxxxxx"
    }
     */
    String type;
    /**
     * Keeps the capital T of the sample key Token.
     */
    String Token;

    public String getType() {
        return type;
    }

    public String getToken() {
        return Token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        Token = token;
    }
}
