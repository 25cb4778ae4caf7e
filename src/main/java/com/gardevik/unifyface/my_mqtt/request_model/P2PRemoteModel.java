package com.gardevik.unifyface.my_mqtt.request_model;

/**
 * A p2p request or response between devices: {"client": ..., "event": ..., "value": ...}.
 */
public class P2PRemoteModel {

    private String client;
    private String event;
    private String value;

    public void setClient(String client) {
        this.client = client;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
