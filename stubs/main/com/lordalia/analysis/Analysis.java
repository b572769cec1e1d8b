// Stand-in for the analytics and online-config service (com.lordalia.analysis, not available):
// the settings are kept in static fields; online config values come from a properties file
// whose path is the system property "analysis.online.config".
package com.lordalia.analysis;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class Analysis {
    public static final String CONFIG_PROPERTY = "analysis.online.config";

    private static String sAppId;
    private static String sChannel;
    private static boolean sExceptionAnalysis;
    private static boolean sDebug;
    private static Context sContext;

    public static void setAppID(String appId) {
        sAppId = appId;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setExceptionAnalysis(boolean enabled) {
        sExceptionAnalysis = enabled;
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * The value of key in the online config file, read afresh (UTF-8) on each call; "" when
     * the property is unset, the file cannot be read or the key is absent.
     */
    public static String getOnlineConfigParams(String key) {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null || path.isEmpty() || key == null) {
            return "";
        }
        Properties props = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)),
                StandardCharsets.UTF_8)) {
            props.load(reader);
        } catch (IOException | RuntimeException e) {
            return "";
        }
        return props.getProperty(key, "");
    }
}
