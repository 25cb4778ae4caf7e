/*
 * Wraps one lazily created PreferenceStore, built from AppUtils.getApp(), behind static typed
 * getters and setters. The short overloads pass SP_NAME to the sharedName overloads, which all
 * reach the store through getSharedPreferences. Arbitrary objects are kept as Java-serialized
 * bytes encoded into Base64 strings, and saveObject and readObject are the matching pair. Getters
 * without a default return 0, false or an empty string when the key is absent.
 */
package com.gardevik.glm.mobile.mobile_http_api.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ve.PreferenceStore;

@SuppressWarnings("ALL")
public final class SpUtils {
    public static final String SP_NAME = "com.gardevik.glm.sharePrefer";
    /**
     * Created on first use by either getInstance or getSharedPreferences, then reused for every
     * later call.
     */
    static PreferenceStore appPreferences;

    public SpUtils() {
    }

    /**
     * Returns the same instance as getSharedPreferences, through the same lazy creation.
     */
    public static PreferenceStore getInstance() {
        if (appPreferences == null) {
            appPreferences = new PreferenceStore(AppUtils.getApp());
        }
        return appPreferences;
    }

    public static void putString(String key, String value) {
        putString(SP_NAME, key, value);
    }

    public static String getString(String key) {
        return getString(SP_NAME, key);
    }

    public static void putLong(String key, long value) {
        putLong(SP_NAME, key, value);
    }

    public static long getLong(String key) {
        return getLong(SP_NAME, key);
    }

    public static void putLongRaw(String key, Long value) {
        SpUtils.getSharedPreferences(SP_NAME).putLong(key, value);
    }


    public static long getLongRaw(String key) {
        return SpUtils.getSharedPreferences(SP_NAME).getLong(key, 0);
    }

    public static void putInt(String key, int value) {
        putInt(SP_NAME, key, value);
    }

    /**
     * Defaults to 0 for a missing key; use the two-argument form for another default.
     */
    public static int getInt(String key) {
        return getInt(SP_NAME, key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(SP_NAME, key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(SP_NAME, key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(SP_NAME, key);
    }

    public static void putFloat(String key, float value) {
        putFloat(SP_NAME, key, value);
    }

    public static float getFloat(String key) {
        return getFloat(SP_NAME, key);
    }


    public static void saveObject(String key, Object object) {
        saveObject(SP_NAME, key, object);
    }

    /**
     * T is inferred from the assignment target, so a stored object of another type fails with
     * ClassCastException at the caller, not inside this method.
     */
    public static <T> T readObject(String key) {
        //寻找对应key的value
        return readObject(SP_NAME, key);
    }


    public static PreferenceStore getSharedPreferences() {
        return getSharedPreferences(SP_NAME);
    }

    public static void remove(String key) {
        remove(SP_NAME, key);
    }

    /**
     * Because getSharedPreferences returns the single store for any name, this clears that store
     * whatever name is given.
     */
    public static void clear(String name) {
        getSharedPreferences(name).clear();
    }


    public static void putString(String sharedName, String key, String value) {
        getSharedPreferences(sharedName).putString(key, value);
    }


    public static void putBoolean(String sharedName, String key, boolean value) {
        getSharedPreferences(sharedName).putBoolean(key, value);
    }


    public static void putLong(String sharedName, String key, long value) {
        getSharedPreferences(sharedName).putLong(key, value);
    }


    public static void putInt(String sharedName, String key, int value) {
        getSharedPreferences(sharedName).putInt(key, value);
    }


    public static void putFloat(String sharedName, String key, float value) {
        getSharedPreferences(sharedName).putFloat(key, value);
    }


    /**
     * A missing key yields an empty string rather than null.
     */
    public static String getString(String sharedName, String key) {
        return getString(sharedName, key, "");
    }

    public static String getString(String sharedName, String key, String defaultValue) {
        PreferenceStore preferences = getSharedPreferences(sharedName);
        return preferences.getString(key, defaultValue);
    }


    public static int getInt(String sharedName, String key, int defaultValue) {
        PreferenceStore preferences = getSharedPreferences(sharedName);
        return preferences.getInt(key, defaultValue);
    }


    public static boolean getBoolean(String sharedName, String key) {
        return getBoolean(sharedName, key, false);
    }

    public static boolean getBoolean(String sharedName, String key, boolean defaultValue) {
        PreferenceStore preferences = getSharedPreferences(sharedName);
        return preferences.getBoolean(key, defaultValue);
    }


    public static float getFloat(String sharedName, String key) {
        return getFloat(sharedName, key, 0);
    }

    public static float getFloat(String sharedName, String key, float defaultValue) {
        PreferenceStore preferences = getSharedPreferences(sharedName);
        return preferences.getFloat(key, defaultValue);
    }


    public static long getLong(String sharedName, String key) {
        return getLong(sharedName, key, 0);
    }


    /**
     * The int default is widened to long before it reaches the store.
     */
    public static long getLong(String sharedName, String key, int defaultValue) {
        PreferenceStore preferences = getSharedPreferences(sharedName);
        return preferences.getLong(key, defaultValue);
    }


    /**
     * 序列化对象并以Base64字符串保存到偏好设置。
     */
    public static void saveObject(String sharedName, String key, Object object) {
        // The object and every object it references must be Serializable; otherwise writeObject
        // throws NotSerializableException, an IOException, which is printed and leaves the stored
        // value unchanged because putString is never reached.
        ByteArrayOutputStream byteOutput = null;
        ObjectOutputStream objectOutput = null;
        try {
            byteOutput = new ByteArrayOutputStream();
            objectOutput = new ObjectOutputStream(byteOutput);
            objectOutput.writeObject(object);
            // Base64.DEFAULT inserts line breaks; readObject decodes with the same flag, so the
            // two round-trip.
            String objectVal = new String(Base64.encode(byteOutput.toByteArray(), Base64.DEFAULT));
            putString(sharedName, key, objectVal);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(byteOutput);
            IoUtils.close(objectOutput);
        }
    }


    @SuppressWarnings("unchecked")
    public static <T> T readObject(String sharedName, String key) {
        String wordBase64 = getString(sharedName, key);
        if (TextUtils.isEmpty(wordBase64)) {  //不可少，否则在下面会报java.io.StreamCorruptedException
            return null;
        }
        // 将base64格式字符串还原成byte数组
        byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        T value = null;
        try {
            bais = new ByteArrayInputStream(objBytes);
            ois = new ObjectInputStream(bais);
            value = (T) ois.readObject();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            IoUtils.close(bais);
            IoUtils.close(ois);
        }
        return value;
    }


    /**
     * The name argument is not consulted; the one appPreferences instance is returned for every
     * name.
     */
    public static PreferenceStore getSharedPreferences(String name) {
        if (appPreferences == null) {
            appPreferences = new PreferenceStore(AppUtils.getApp());
        }
        return appPreferences;
    }


    /**
     * The entry is removed from the store fetched for SP_NAME, which is the same store every name
     * maps to, so sharedName does not change which entry goes.
     */
    public static void remove(String sharedName, String key) {
        PreferenceStore preferences = getSharedPreferences(SP_NAME);
        preferences.remove(key);
    }
}
