/*
 * Declares the calls a host makes on a launched plugin: starting a scanner, the result of a
 * third-party payment, a TV-mode flag, activity lifecycle steps passed with a Context, and
 * activity results.
 */
package com.lordalia.ysdk.bridge;

import android.content.Context;
import android.content.Intent;

/**
 * The calls a host makes on a launched plugin.
 */
public interface PluginInterface {

    void startScanner(String... strings);

    void thirdPayComplete(String orderId, String payRespXml, boolean success);

    void setIsTvOpt(boolean isTvOpt);

    void onResume(Context context);

    void onPause(Context context);

    void onStart(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    void onKillProcess(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
