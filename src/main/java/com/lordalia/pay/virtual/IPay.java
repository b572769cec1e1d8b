package com.lordalia.pay.virtual;

/**
 * A channel's pay class, created by XYSDK by name.
 */
public interface IPay {

    boolean isSupportMethod(String method);

    void pay(PayParams payParams);
}
