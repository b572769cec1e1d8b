/*
 * Wraps one server answer: a status code, a message and a typed data payload, which are read only
 * through getters.
 */
package com.nordalia.sdk.plugin.bean;

/**
 * The login server's answer: {"code":200,"msg":"...","data":{...}}.
 */
public class BaseEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
