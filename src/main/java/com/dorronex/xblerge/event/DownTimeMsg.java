package com.dorronex.xblerge.event;

/**
 * Sleep-timer event, told apart from EventMsg so that only the timer's subscribers receive it.
 */
public class DownTimeMsg {
    private String eventName;

    public DownTimeMsg(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
