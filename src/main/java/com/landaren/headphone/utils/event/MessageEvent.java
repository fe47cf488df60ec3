package com.landaren.headphone.utils.event;

/**
 * EventBus payload: an event type string and an optional message object.
 */
public class MessageEvent {
    private String eventType;
    private Object message;

    public MessageEvent() {
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
