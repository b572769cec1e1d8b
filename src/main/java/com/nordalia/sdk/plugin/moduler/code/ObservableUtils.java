/*
 * Connects a java.util.Observable to the event handlers. setEventObservable takes the Observable
 * either directly or by reflectively calling an object's public getEventObservable(), and
 * setObservable installs a single observer on it. Each String notification is parsed as a
 * BaseEvent, and its name picks a handler from ObservableEventFactory. The event's data is
 * re-serialized to JSON as the handler's payload, and the handler runs synchronously on the thread
 * that notified.
 */
package com.nordalia.sdk.plugin.moduler.code;

import com.nordalia.sdk.plugin.moduler.bean.BaseEvent;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.lordalia.pay.realize.LOG;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

public class ObservableUtils {

    private static ObservableUtils instance;

    private ObservableUtils(){

    }

    public static ObservableUtils getInstance(){
        if(instance == null){
            instance = new ObservableUtils();
        }
        return  instance;
    }


    /**
     * The object takes precedence when both are given; the Observable is used only when object is
     * null, and nothing happens when both are null.
     */
    public void setEventObservable(Object object, Observable observable) {
        if(object != null) {
            setEventObservable(object);
        } else if(observable != null) {
            setObservable(observable);
        }

    }

    /**
     * 通过反射调用 object 的 getEventObservable() 获取 Observable 并注册监听
     * @param object
     */
    public void setEventObservable(Object object) {
        try {
            // getMethod finds only public methods, inherited ones included; if the method is
            // missing, the exception is printed and no observer is registered.
            Method method = object.getClass().getMethod("getEventObservable");
            LOG.self().hzw("getEventObservable-->"+method);
            Observable observable = (Observable) method.invoke(object);
            this.setObservable(observable);

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable e) {
            LOG.i("Observable error:", e.getMessage());
        }


    }

    private void setObservable(Observable observable) {
        if(observable != null) {
            LOG.self().hzw("observable-->" + observable);
            // Removing every existing observer first, including any added elsewhere, means
            // repeated calls leave exactly one listener, so an event is not handled twice.
            observable.deleteObservers();
            observable.addObserver(new Observer() {
                @Override
                public void update(Observable o, Object data) {
                    // Notifications whose argument is not a String are ignored.
                    if (data instanceof String) {
                        String info = (String) data;
                        // Payloads are logged by size only: a ThirdLoginEvent carries an access token.
                        LOG.self().hzw("setEventObservableInfo-->" + info.length() + " chars");
                        BaseEvent baseEvent = GsonUtil.parseJsonToBean(info, BaseEvent.class);
                        if (baseEvent != null && baseEvent.getEventName() != null) {
                            ObservableEvent observableEvent = ObservableEventFactory.getObservableEvent(baseEvent.getEventName());
                            if (observableEvent != null) {
                                // Without data the handler still runs, but setData is never called
                                // on it.
                                if (baseEvent.getData() != null) {
                                    // The data object is turned back into a JSON string because
                                    // the handlers parse their own beans from getData().
                                    String dataValue = GsonUtil.bean2Json(baseEvent.getData());
                                    LOG.i("事件的数据:", "dataValue->" + dataValue.length() + " chars");
                                    observableEvent.setData(dataValue);
                                } else {
                                    LOG.i("" + baseEvent.getEventName() + "事件的data：", "" + baseEvent.getData());
                                }
                                observableEvent.run();
                                LOG.i("执行事件", baseEvent.getEventName());
                            }
                        }

                    }
                }
            });
        }
    }
}
