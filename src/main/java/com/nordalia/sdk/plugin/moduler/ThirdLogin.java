package com.nordalia.sdk.plugin.moduler;

/**
 * A login made outside the plugin (the game's own, or the channel's): the keys of the channel's
 * login JSON.
 */
public class ThirdLogin {

    private String account;
    private String nickname;
    private String accessToken;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
