/*
 * Stores and reads values in the app's private SharedPreferences files, using a fixed default file
 * when no file name is given. Each type has a chain of overloads: the key-only form calls the
 * named-file form, which fills in a default of an empty string, 0 or false and then calls the
 * Android getter. Every write uses commit, so it is written synchronously before the method
 * returns. saveObject and readObject add Java serialization, encoded as Base64 text and stored
 * through putString and getString.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.gardevik.glm.mobile.mobile_http_api.utils.AppUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences存取
 */

public final class SpUtilsOld {

    private static final String SP_NAME = "com.gardevik.glm.sharePrefer";

    /**
     * 保存在手机里面的文件名
     *
     * @return
     */

    public static SharedPreferences getSharedPreferences(String name) {
        // Files come from the application object via AppUtils, so no Context has to be passed;
        // MODE_PRIVATE keeps them readable only by this app.
        return AppUtils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences() {
        return getSharedPreferences(SP_NAME);
    }

    /**
     * 清空当前配置文件
     */
    public static void clear(String name) {
        // Removes every key in the named file, not only in the default one.
        getSharedPreferences(name).edit().clear().commit();
    }

    /**
     * 保存数据的方法，拿到数据保存数据的基本类型，然后根据类型调用不同的保存方法
     *
     * @param key
     * @param value
     */
    public static void putString(String name, String key, String value) {
        // commit writes to storage before returning, and its boolean result is ignored; a caller
        // on the main thread waits for that write.
        getSharedPreferences(name).edit().putString(key, value).commit();
    }

    public static void putString(String key, String value) {
        putString(SP_NAME,key, value);
    }

    public static String getString(String name, String key, String defaultValue) {
        return getSharedPreferences(name).getString(key, defaultValue);
    }

    public static String getString(String name, String key) {
        // A missing key comes back as an empty string rather than null.
        return getString(name, key, "");
    }

    public static String getString(String key) {
        return getString(SP_NAME, key);
    }

    public static void putInt(String name, String key, int value) {
        getSharedPreferences(name).edit().putInt(key, value).commit();
    }

    public static void putInt(String key, int value) {
        putInt(SP_NAME, key, value);
    }

    public static int getInt(String name, String key, int defaultValue) {
        return getSharedPreferences(name).getInt(key, defaultValue);
    }

    public static int getInt(String name, String key) {
        return getInt(name, key, 0);
    }

    public static int getInt(String key) {
        return getInt(SP_NAME, key);
    }

    /**
     * The int is widened and stored as a long, so it must be read back with getLong, because
     * getInt on a long entry throws ClassCastException.
     */
    public static void putLong(String name, String key, int value) {
        getSharedPreferences(name).edit().putLong(key, value).commit();
    }

    public static void putLong(String key, int value) {
        putLong(SP_NAME, key, value);
    }

    /**
     * The int default is widened too; with the two-argument form, an absent key gives 0.
     */
    public static long getLong(String name, String key, int defaultValue) {
        return getSharedPreferences(name).getLong(key, defaultValue);
    }

    public static long getLong(String name, String key) {
        return getLong(name, key, 0);
    }

    public static long getLong(String key) {
        return getLong(SP_NAME, key);
    }

    /**
     * Writes to the default file like putLong, but takes a boxed Long.
     */
    public static void putLongRaw(String key, Long value) {
        getSharedPreferences().edit().putLong(key, value).commit();
    }

    public static long getLongRaw(String key) {
        return getSharedPreferences().getLong(key, 0);
    }

    public static void putFloat(String name, String key, float value) {
        getSharedPreferences(name).edit().putFloat(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        putFloat(SP_NAME, key, value);
    }

    public static float getFloat(String name, String key, float defaultValue) {
        return getSharedPreferences(name).getFloat(key, defaultValue);
    }

    public static float getFloat(String name, String key) {
        return getFloat(name, key, 0);
    }

    public static float getFloat(String key) {
        return getFloat(SP_NAME, key);
    }

    public static void putBoolean(String name, String key, boolean value) {
        getSharedPreferences(name).edit().putBoolean(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(SP_NAME, key, value);
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return getSharedPreferences(name).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String name, String key) {
        return getBoolean(name, key, false);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(SP_NAME, key);
    }

    public static void remove(String name, String key) {
        getSharedPreferences(name).edit().remove(key).commit();
    }

    public static void remove(String key) {
        remove(SP_NAME,key);
    }

    /**
     * The value and everything it refers to must be Serializable. Otherwise writeObject throws an
     * IOException, which is printed, and any previous value under the key stays.
     */
    public static void saveObject(String name, String key, Object value) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(value);
            // Base64.DEFAULT inserts line breaks into long output, and Base64.decode in readObject
            // accepts them.
            String value_encoded = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            putString(name, key, value_encoded);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(byteArrayOutputStream);
            IoUtils.close(objectOutputStream);
        }
    }

    public static void saveObject(String key, Object value) {
        saveObject(SP_NAME,key,value);
    }

    public static <T> T readObject(String name, String key) {
        T object = null;
        String encoded = getString(name, key);
        // A missing or empty entry returns null before any decoding.
        if (TextUtils.isEmpty(encoded))
            return null;
        // Malformed Base64 makes decode throw IllegalArgumentException here, outside the try, so
        // it reaches the caller.
        byte[] bytes = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast is unchecked, so a stored object of another type does not fail here; the
            // ClassCastException surfaces where the caller assigns the result.
            object = (T) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(byteArrayInputStream);
            IoUtils.close(objectInputStream);
        }
        return object;
    }

    public static <T> T readObject(String key) {
        return readObject(SP_NAME,key);
    }


}
