/*
 * Holds the MQTT broker address, credentials, topics and request path as mutable static fields
 * shared across the app. MQTTService reads them through the getters when it connects, so the
 * setters must run before that service starts.
 */
package com.norlaro.maintain.mqtt;

public class MQTTConstant {
    public static String MQTT_SERVERURL = "ssl://your-instance-id.mqtt.iot.gz.baidubce.com:1884";
    public static String CLIENT_ID = "client_id";
    /**
     * UserName, PassWord, both topics and Path start as null. PassWord must be set before the
     * service connects, since the connect step calls toCharArray on it.
     */
    public static String UserName;
    public static String PassWord;
    public static String RECEIVE_TOPIC;
    public static String SEND_TOPIC;
    public static String Path;

    public static String getUserName() {
        return UserName;
    }

    public static void setUserName(String userName) {
        UserName = userName;
    }

    public static String getPassWord() {
        return PassWord;
    }

    public static void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public static String getRECEIVE_TOPIC() {
        return RECEIVE_TOPIC;
    }

    public static void setRECEIVE_TOPIC(String RECEIVE_TOPIC) {
        MQTTConstant.RECEIVE_TOPIC = RECEIVE_TOPIC;
    }

    public static String getSEND_TOPIC() {
        return SEND_TOPIC;
    }

    public static void setSEND_TOPIC(String SEND_TOPIC) {
        MQTTConstant.SEND_TOPIC = SEND_TOPIC;
    }

    public static String getPath() {
        return Path;
    }

    public static void setPath(String path) {
        Path = path;
    }

}
