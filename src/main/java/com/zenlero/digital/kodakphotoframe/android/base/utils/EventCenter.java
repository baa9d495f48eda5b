package com.zenlero.digital.kodakphotoframe.android.base.utils;

/**
 * An event posted on EventBus; activities that bind EventBus receive it in onEventComing.
 */
public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }
}
