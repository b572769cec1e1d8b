package com.lordalia.pay.virtual;

import java.util.Properties;

/**
 * The channel's settings, read by XYSDK from its assets file.
 */
public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
