package com.nordalia.sdk.plugin.moduler.code;

/**
 * One host event: ObservableUtils sets its data (as JSON) and runs it.
 */
public abstract class ObservableEvent {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public abstract void run();
}
