/*
 * Holds the plugin version name and code as mutable static fields.
 */
package com.lordalia.stvgamesdk.plugin.constant;

public class PluginConstants {
    public static String SDK_VERSION_NAME = "1.0.0";
    public static int SDK_VERSION_CODE = 100;

}
