/*
 * Plain holder for a signed-in user's profile and session token. UserInfoHelper fills it by
 * parsing stored JSON with Gson, which matches fields by name, and reads the token to decide
 * whether a user counts as logged in.
 */
package com.nordalia.sdk.plugin.bean;

public class UserData {

    private String xyAccount;
    private String xyAccountDec;
    private String nickName;
    /**
     * A plain int, so it stays 0 when the stored JSON has no such field.
     */
    private int tCoin;
    private String avatar;
    private String phone;
    private int gander;

    public String getXyAccount() {
        return xyAccount;
    }

    public void setXyAccount(String xyAccount) {
        this.xyAccount = xyAccount;
    }

    public String getXyAccountDec() {
        return xyAccountDec;
    }

    public void setXyAccountDec(String xyAccountDec) {
        this.xyAccountDec = xyAccountDec;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getTCoin() {
        return tCoin;
    }

    public void setTCoin(int tcoin) {
        this.tCoin = tcoin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGander() {
        return gander;
    }

    public void setGander(int gander) {
        this.gander = gander;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsSetPwd() {
        return isSetPwd;
    }

    public void setIsSetPwd(String isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    /**
     * Only a non-empty token makes UserInfoHelper.isUserLogin return true.
     */
    private String token;

    /**
     * Held as a String rather than a boolean, so toString prints it in quotes.
     */
    private String isSetPwd;

    /**
     * Builds a JSON-like string by hand. String fields are wrapped in quotes and the two int
     * fields are not. A null string field comes out as the word null inside quotes, e.g.
     * "xyAccount":"null", because StringBuilder appends null as "null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"xyAccount\":\"")
                .append(xyAccount).append('"');
        sb.append(",\"xyAccountDec\":\"")
                .append(xyAccountDec).append('"');
        sb.append(",\"nickName\":\"")
                .append(nickName).append('"');
        sb.append(",\"tCoin\":")
                .append(tCoin);
        sb.append(",\"avatar\":\"")
                .append(avatar).append('"');
        sb.append(",\"phone\":\"")
                .append(phone).append('"');
        sb.append(",\"gander\":")
                .append(gander);
        sb.append(",\"token\":\"")
                .append(token).append('"');
        sb.append(",\"isSetPwd\":\"")
                .append(isSetPwd).append('"');
        sb.append('}');
        return sb.toString();
    }
}
