/*
 * Decides whether sync is on for a channel. The switch is parsed from JSON, either fetched as the
 * online config parameter named syncSwitch or passed in directly. Gson fills status, channels and
 * ignoreChannels, and isOpen then checks the channel list, the ignore list and the status in that
 * order.
 */
package com.nordalia.sdk.plugin.utils;

import com.lordalia.analysis.Analysis;
import com.lordalia.pay.realize.LOG;

import java.util.List;

public class SyncSwitch {
    public static final String SYNC_SWITCH = "syncSwitch";
    public final static String OPEN = "open";
    public final static String CLOSE = "close";
    public final static String CHANNEL_ALL = "all";


    private String status;
    private List<String> channels;
    private List<String> ignoreChannels;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }


    public List<String> getIgnoreChannels() {
        return ignoreChannels;
    }

    public void setIgnoreChannels(List<String> ignoreChannels) {
        this.ignoreChannels = ignoreChannels;
    }


    public boolean isOpen(String channel) {
        // With no channel list the switch counts as open, even for ignored channels, because this
        // check runs first.
        if (this.channels == null) {
            return true;
        }
        if (this.ignoreChannels != null && this.ignoreChannels.contains(channel)) {
            return false;
        }

        LOG.i(SYNC_SWITCH, "channel = " + channel + ", status = " + this.status + ", channel = " + this.channels.toString());
        // Status open turns on only the listed channels, or every channel when "all" is listed.
        // Status close turns off exactly those and leaves the rest on. Any other status, null
        // included, leaves every channel on.
        if (OPEN.equals(this.status)) {
            return this.channels.contains(CHANNEL_ALL) || this.channels.contains(channel);
        } else if (CLOSE.equals(this.status)) {
            return !(this.channels.contains(CHANNEL_ALL) || this.channels.contains(channel));
        }
        return true;
    }

    public static SyncSwitch getSyncSwich() {
        String swich = Analysis.getOnlineConfigParams(SYNC_SWITCH);
        LOG.i(SYNC_SWITCH, "getSyncSwich swich = " + swich);
        return GsonUtil.parseJsonToBean(swich, SyncSwitch.class);
    }

    public static SyncSwitch getSwichByJson(String swichJson) {
        return GsonUtil.parseJsonToBean(swichJson, SyncSwitch.class);
    }

    @Override
    public String toString() {
        // The ignore list is left out of this text.
        return "SyncSwitch{" +
                "status='" + status + '\'' +
                ", channels=" + channels +
                '}';
    }

    /**
     * With status open and channels test and xiaoy, "haixin" is not in the list, so this prints
     * false.
     */
    public static void main(String[] args) {
        String b = "{\"status\":\"open\",\"channels\":[\"test\",\"xiaoy\"]}";
        SyncSwitch syncSwitch = GsonUtil.parseJsonToBean(b, SyncSwitch.class);
        System.out.println(syncSwitch.isOpen("haixin"));
    }
}
