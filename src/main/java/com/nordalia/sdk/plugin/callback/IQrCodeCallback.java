/*
 * Reports whether fetching the URL to encode in a login QR code succeeded.
 */
package com.nordalia.sdk.plugin.callback;

public interface IQrCodeCallback {

    void getQrCodeUrlSucess(String url);
    void getQrCodeUrlFail();

}
