/*
 * Groups three channel identifier strings as public static fields that other code reads through
 * the class name.
 */
package com.nordalia.sdk.plugin.moduler.constant;

public class ApiConstant {
    /**
     * 乐视的标识
     */
    public static String CHANNEL_LESHI = "leshi";
    /**
     * 小米机顶盒的标识
     */
    public static String CHANNEL_XIAOMI = "xiaomi";
    /**
     * 乐融底壳的标识。
     */
    public static String CHANNEL_LERONG = "lerong";
}
