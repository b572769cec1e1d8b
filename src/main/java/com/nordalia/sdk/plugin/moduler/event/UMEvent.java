package com.nordalia.sdk.plugin.moduler.event;

import android.content.Context;

import com.nordalia.sdk.plugin.KTLauncher;

import java.util.HashMap;

/**
 * The plugin's statistics events (the login UI's dwell times): each goes to the host through
 * KTLauncher.onEventValue.
 */
public class UMEvent {

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, 0);
    }

    /**
     * @param du how long, in seconds
     */
    public static void onEvent(Context context, String eventId, int du) {
        KTLauncher.onEventValue(eventId, context.getClass().getSimpleName(), new HashMap<String, String>(), du);
    }
}
