/*
 * Maps the event name carried in an observer notification to a handler; ObservableUtils then sets
 * the handler's data and runs it.
 */
package com.nordalia.sdk.plugin.moduler.code;

public class ObservableEventFactory {


    /**
     * Each call builds a new handler, so no payload carries over between events; an unknown name
     * returns null and the caller skips it, while a null name throws NullPointerException.
     */
    public static ObservableEvent getObservableEvent(String eventName) {
        if(eventName.equals(LogoutEvent.NAME)) {
            return new LogoutEvent();
        } else if(eventName.equals(UserLoginEvent.NAME)) {
            return new UserLoginEvent();
        } else if(eventName.equals(UserLogoutEvent.NAME)) {
            return new UserLogoutEvent();
        } else if(eventName.equals(ThirdLoginEvent.NAME)) {
            return new ThirdLoginEvent();
        } else if(eventName.equals(KtvPayEvent.NAME)) {
            return new KtvPayEvent();
        } else if(eventName.equals(StvPayEvent.NAME)) {
            return new StvPayEvent();
        } else  if(eventName.equals(GameAccountEvent.NAME)) {
            return new GameAccountEvent();
        }

        return null;


    }

}
