/*
 * Receives the view chosen as the next focus target and the direction of the move.
 */
package com.nordalia.sdk.plugin.callback;

import android.view.View;

public interface IFocusSearch {

    void onFocusKeyCode(View nextFocus, int direction);

}
