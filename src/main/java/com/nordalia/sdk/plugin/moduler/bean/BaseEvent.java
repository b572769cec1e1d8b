package com.nordalia.sdk.plugin.moduler.bean;

/**
 * An event a host posts through its Observable as JSON: {"eventName":"...","data":...}.
 */
public class BaseEvent {

    private String eventName;
    private Object data;

    public BaseEvent(String eventName, Object data) {
        this.eventName = eventName;
        this.data = data;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getData() {
        return data;
    }
}
