/*
 * Holds a player's login result as a Parcelable bean with getters and setters, plus static helpers
 * that save and read login strings (user name, ticket, cloud user name, auto-login name) through
 * PreferenceUitl. Parcel round trips run through writeToParcel() and CREATOR, which calls the
 * Parcel constructor, so the two must agree on order. Several static getters read through the
 * KTLauncher context rather than their Context argument, so they need a live KTLauncher instance.
 * isHasTk() combines the ticket lookup with showing a BoundAccountDialog.
 */
package com.nordalia.sdk.plugin.moduler.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.moduler.dialog.BoundAccountDialog;
import com.lordalia.pay.realize.LOG;
import com.nordalia.sdk.plugin.utils.PreferenceUitl;

/**
 * Login result of the player. Only the ten fields written in writeToParcel() cross a Parcel. The
 * rest come back at their defaults: 0, null or false.
 */
public class InitInfo extends BaseResult implements Parcelable {
    //玩家fastlogin
    private int fastLogin;
    //登录得到的ticket
    private String accessToken;
    private int vMacNum;
    private int uuidInt;
    //玩家类型
    private int userType;
    //玩家用户名
    private String userName;
    //玩家昵称
    private String userNickName;

    private int bindFlag;

    /**
     * Not written to the Parcel, so an unparcelled copy always reports false here.
     */
    private boolean guestLogin;

    public boolean isGuestLogin() {
        return guestLogin;
    }

    public void setGuestLogin(boolean guestLogin) {
        this.guestLogin = guestLogin;
    }

    /**
     * Returns 0 because the parcel holds only ints and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    private String userTk;
    /**
     * This field and the next three (refreezeReason, thirdUserFlag, isAutoLogin) are not parcelled
     * and come back as 0 or null.
     */
    private int freezeFlag;

    private String refreezeReason;
    private int thirdUserFlag;

    private String isAutoLogin;

    public String getXyCloudUserName() {
        return xyCloudUserName;
    }

    public void setXyCloudUserName(String xyCloudUserName) {
        this.xyCloudUserName = xyCloudUserName;
    }

    /**
     * 是否自动登录
     */
    public String getIsAutoLogin() {
        return isAutoLogin;
    }

    public void setIsAutoLogin(String isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    /**
     * Declared after its accessors but still one of the parcelled fields; it is written last in
     * writeToParcel().
     */
    private String xyCloudUserName;

    public int getThirdUserFlag() {
        return thirdUserFlag;
    }

    public void setThirdUserFlag(int thirdUserFlag) {
        this.thirdUserFlag = thirdUserFlag;
    }

    public String getUserTk() {
        return userTk;
    }

    public void setUserTk(String userTk) {
        this.userTk = userTk;
    }

    /**
     * Sets seven of the ten parcelled fields; bindFlag, userTk and xyCloudUserName stay at their
     * defaults until their setters run.
     */
    public InitInfo(int fastLogin, String accessToken, int vMacNum, int uuidInt, int userType, String userName, String userNickName) {
        this.fastLogin = fastLogin;
        this.accessToken = accessToken;
        this.vMacNum = vMacNum;
        this.uuidInt = uuidInt;
        this.userType = userType;
        this.userName = userName;
        this.userNickName = userNickName;
    }

    /**
     * Every field starts at its default (0, null or false) until setters fill it in.
     */
    public InitInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel() writes: int, String, int, int, int, String,
     * String, int, String, String. Any mismatch shifts every later field.
     */
    protected InitInfo(Parcel in) {
        fastLogin = in.readInt();
        accessToken = in.readString();
        vMacNum = in.readInt();
        uuidInt = in.readInt();
        userType = in.readInt();
        userName = in.readString();
        userNickName = in.readString();
        bindFlag =  in.readInt();
        userTk = in.readString();
        xyCloudUserName = in.readString();
    }

    public int getFastLogin() {
        return fastLogin;
    }

    public void setFastLogin(int fastLogin) {
        this.fastLogin = fastLogin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getVMacNum() {
        return vMacNum;
    }

    public void setVMacNum(int vMacNum) {
        this.vMacNum = vMacNum;
    }

    public int getUuidInt() {
        return uuidInt;
    }

    public void setUuidInt(int uuidInt) {
        this.uuidInt = uuidInt;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(int bindFlag) {
        this.bindFlag = bindFlag;
    }

    /**
     * Keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fastLogin);
        dest.writeString(accessToken);
        dest.writeInt(vMacNum);
        dest.writeInt(uuidInt);
        dest.writeInt(userType);
        dest.writeString(userName);
        dest.writeString(userNickName);
        dest.writeInt(bindFlag);
        dest.writeString(userTk);
        dest.writeString(xyCloudUserName);
    }

    /**
     * Only writes a log line; the bindFlag argument is not stored anywhere.
     */
    public static void setBindFlagWhenLogin(int bindFlag){
        LOG.e("InitInfo", "登录时设置绑定标志！");
    }

    /**
     * Android looks up this public static field by the name CREATOR when rebuilding an InitInfo
     * from a Parcel; renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<InitInfo> CREATOR = new Parcelable.Creator<InitInfo>() {
        @Override
        public InitInfo createFromParcel(Parcel in) {
            return new InitInfo(in);
        }

        @Override
        public InitInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new InitInfo[size];
        }
    };

    /**
     * These preference helpers are static and work on the shared preferences, not on any InitInfo
     * instance.
     */
    public static final String YSDK_USER_NAME = "ysdkUserName";
    /**
     * Overwrites any earlier value under the same key, so only the latest name is kept.
     */
    public static void saveUserName(Context mCon, String username) {
        PreferenceUitl.getInstance(mCon).saveString(
                YSDK_USER_NAME, username);
    }

    public static void deleteUserName(Context mCon) {
        // Clears by writing an empty string. Readers default to "", so a cleared name and a
        // missing one look the same.
        PreferenceUitl.getInstance(mCon).saveString(
                YSDK_USER_NAME, "");
    }

    /**
     * Ignores mCon and reads through the KTLauncher context, so it needs a KTLauncher instance
     * even when a Context is passed. Differs from the instance getter getUserName() only by its
     * parameter.
     */
    public static String getUserName(Context mCon) {
        return PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).getString(YSDK_USER_NAME, "");
    }

    /**
     * Changing this key string would leave earlier saved tickets unreadable, because readers look
     * them up under the new key.
     */
    private static final String USER_CENTER_TK = "userTk";
    /**
     * The second parameter is stored as the ticket, whatever its name says.
     */
    public static void saveUserTk(Context mCon, String username) {
        PreferenceUitl.getInstance(mCon).saveString(
                USER_CENTER_TK, username);
    }

    /**
     * When mCon is null, falls back to the KTLauncher context, which needs a live KTLauncher
     * instance.
     */
    public static String getUserTk(Context mCon) {
        if (mCon != null) {
            // A non-null mCon is used directly, so this path works before KTLauncher has an
            // instance.
            return PreferenceUitl.getInstance(mCon).getString(USER_CENTER_TK, "");
        }
        return PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).getString(USER_CENTER_TK, "");
    }

    public int getFreezeFlag() {
        return freezeFlag;
    }

    public void setFreezeFlag(int freezeFlag) {
        this.freezeFlag = freezeFlag;
    }

    public String getRefreezeReason() {
        return refreezeReason;
    }

    public void setRefreezeReason(String refreezeReason) {
        this.refreezeReason = refreezeReason;
    }

    /**
     * Returns false when no ticket is stored and, as a side effect, shows a BoundAccountDialog
     * built on mCon.
     */
    public static boolean isHasTk(final Context mCon) {
        // Starts true and is cleared only when the lookup returns null or an empty string, which
        // TextUtils.isEmpty treats alike.
        boolean hasTk=true;
        String userTicket = getUserTk(mCon);
        if(TextUtils.isEmpty(userTicket)){
            hasTk=false;
            // The dialog is built on mCon as passed; when mCon is null the lookup above still
            // falls back to KTLauncher, but the dialog gets the null context.
            BoundAccountDialog boundAccountDialog = new BoundAccountDialog(mCon);
            boundAccountDialog.show();
        }
        return hasTk;
    }

    /**
     * Stored apart from the xyCloudUserName field; saving here does not change any InitInfo
     * instance.
     */
    private static final String XY_CLOUD_USERNAME = "xyCloudUserName";
    public static void saveXyCloudUsername(Context mCon, String xyCloudUsername) {
        PreferenceUitl.getInstance(mCon).saveString(
                XY_CLOUD_USERNAME, xyCloudUsername);
    }

    public static String getXyCloudUsername(Context mCon) {
        // Reads through the KTLauncher context, so KTLauncher must have an instance.
        return PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).getString(XY_CLOUD_USERNAME, "");
    }

    private static final String AOTU_LOGIN_NAME = "aotuLoginName";
    /**
     * Logs the value before saving, so the auto-login name appears in the log output.
     */
    public static void saveAotuLoginname(Context mCon, String aotuLoginname) {
        LOG.e("autoname","saveAotuLoginname:"+aotuLoginname);
        PreferenceUitl.getInstance(mCon).saveString(
                AOTU_LOGIN_NAME, aotuLoginname);
    }

    public static String getAotuLoginname(Context mCon) {
        // The preference is read twice, once for the log and once for the result.
        LOG.e("autoname","getAotuLoginname:"+PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).getString(AOTU_LOGIN_NAME, ""));
        // Returns "" when nothing was saved, so callers cannot tell a missing name from an empty
        // one.
        return PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).getString(AOTU_LOGIN_NAME, "");
    }
}
