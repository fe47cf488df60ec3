package com.landaren.headphone.blesdk;

import org.json.JSONObject;

/**
 * A decoded reply: the command code as lower-case hex, its values as a JSONObject, the success
 * flag and, for notification frames, the notification key.
 */
public class ResultBean {
    private String command;
    private Object data;
    private boolean success;
    private String notificationKey;

    public ResultBean() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Object getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
