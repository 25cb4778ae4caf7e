package com.gardevik.unifyface.my_mqtt;

public final class R {

    private R() {
    }

}
