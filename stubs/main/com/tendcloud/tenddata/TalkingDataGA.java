// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata, not served by any
// registry): events are only logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TalkingDataGA {

    public static void onEvent(String eventId) {
        Log.i("TalkingDataGA", "onEvent: " + eventId);
    }
}
