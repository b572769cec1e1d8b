/*
 * Holds one game role's name, id and server, and persists account data as a JSON string under the
 * gameAccount preference key through the launcher's context. Reading parses that string back into
 * a GameAccount.
 */
package com.nordalia.sdk.plugin.moduler.bean;

import android.util.Log;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.nordalia.sdk.plugin.utils.PreferenceUitl;
import com.nordalia.sdk.plugin.utils.StringUtils;

public class GameAccount {
    public static final String ACCOUNT_KEY = "gameAccount";

    private static final String TAG = "GameAccount";

    private String roleName;
    private String roleId;
    private String serverId;
    private String serverName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * serverName stays null with this constructor.
     */
    public GameAccount(String roleName, String roleId, String serverId) {
        this.roleName = roleName;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    public GameAccount(String roleName, String roleId, String serverId, String serverName) {
        this.roleName = roleName;
        this.roleId = roleId;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    /**
     * Stores the string as given, without checking that it is valid JSON; nothing is saved when
     * the launcher has no instance.
     */
    public static void saveAccountInfo(String gameAccount) {
        if (KTLauncher.getInstance() != null) {
            PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).saveString(ACCOUNT_KEY, gameAccount);
        }
    }

    /**
     * Returns null when the launcher has no instance or nothing is stored, with an empty string as
     * the default. Otherwise it logs the stored text at error level and parses it with GsonUtil
     * into a GameAccount.
     */
    public static GameAccount getAccountInfo() {

        if (KTLauncher.getInstance() != null) {
            String string = PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).getString(ACCOUNT_KEY, "");

            if (!StringUtils.isEmpty(string)) {
                Log.e(TAG,string);
                return GsonUtil.parseJsonToBean(string, GameAccount.class);
            }
        }
        return null;
    }
}
