/*
 * Holds the app key, copied from JNIHelper.appId when the class loads, and a fixed channel string.
 */
package com.velsavex.jni;

public class AdParamUtil {
    public static String appKey = JNIHelper.appId;
    public static String channel = "4399";
}
