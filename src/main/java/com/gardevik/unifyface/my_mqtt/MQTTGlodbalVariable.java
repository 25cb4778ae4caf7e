/*
 * Keeps one process-wide, reassignable static token string for any caller.
 */
package com.gardevik.unifyface.my_mqtt;

/**
 * Describe:阿里云mqtt token的变量
 */

public class MQTTGlodbalVariable {

    public static String AliMQToken = "";

}
