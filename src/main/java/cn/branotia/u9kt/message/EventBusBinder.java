/*
 * Wraps the default EventBus so that only objects whose class carries BindEventBus are registered.
 * The isRegistered checks turn a second register, or an unregister of an object that is not
 * registered, into a no-op.
 */
package cn.branotia.u9kt.message;

import cn.branotia.u9kt.interfaces.BindEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a subscriber whose runtime class carries BindEventBus, as SdkBaseActivity does, and unregisters it.
 */
public final class EventBusBinder {

    private EventBusBinder() {
    }

    public static void register(Object subscriber) {
        if (subscriber.getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber.getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
