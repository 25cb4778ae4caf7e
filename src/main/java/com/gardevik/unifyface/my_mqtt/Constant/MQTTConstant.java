/*
 * Holds the shared integer error codes and the system topics the clients treat specially: two
 * incoming token notices, and one topic for uploading tokens.
 */
package com.gardevik.unifyface.my_mqtt.Constant;

public class MQTTConstant {
    public class MessageType{

    }
    public static int ERROR_MSG_NOMQTT_INIT = 1;
    /**
     * Has no initializer, so it holds the int default 0.
     */
    public static int ERROR_MSG_NOMQTT_CONFIG;
    public static int ERROR_MSG_NOTSUPPORT_CLOUD = 2;
    public static int ERROR_MSG_NOMQTT_MSGLISTENER = 3;
    public static int ERROR_MSG_NOMQTT_TOKENLISTENER = 4;

    public static String TOKEN_TOPIC_Expire = "$SYS/tokenExpireNotice";
    public static String TOKEN_TOPIC_invalid = "$SYS/tokenInvalidNotice";
    public static String TOKEN_TOPIC_Upload = "$SYS/uploadToken";
}
