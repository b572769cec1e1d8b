package com.nordalia.sdk.plugin.moduler.bean;

/**
 * One request that the log window lists: its url and what was sent.
 */
public class LogBean {

    private String url;
    private String content;

    public LogBean(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
