package com.elmetra.phone.headphone.tools;

/**
 * Events of the headphone link (ProtocolBle / ProtocolSpp). Every method has an empty default, so
 * a listener overrides only the events it needs.
 */
public interface BleServiceCallback {
    /**
     * Link status from the 2 s poll, reported only when it changes (0 = disconnected).
     */
    default void Connection_State_Callback(int state) {
    }

    /**
     * 0 = connected, any other code = failed.
     */
    default void Connect_Result_Callback(int result) {
    }

    /**
     * Every raw frame from the headphone.
     */
    default void Notify_Callback(byte[] data) {
    }

    default void Notify_Response_Callback(int code) {
    }

    default void Write_Result_Callback(int code) {
    }

    /**
     * Reply code (e.g. "8001") of a frame that PhilipsAPI has parsed.
     */
    default void cmdCallback(String cmd) {
    }
}
