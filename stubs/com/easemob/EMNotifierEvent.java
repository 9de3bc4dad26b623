// Stand-in for com.easemob.EMNotifierEvent of the Easemob chat SDK 2.x: one event handed to the
// registered EMEventListeners. The data is an EMMessage, or a List<EMMessage> for
// EventOfflineMessage.
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventNewCMDMessage,
        EventReadAck,
        EventDeliveryAck,
        EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
