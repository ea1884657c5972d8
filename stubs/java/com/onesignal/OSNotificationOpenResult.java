package com.onesignal;

import org.json.JSONObject;

/** Stand-in for OneSignal's OSNotificationOpenResult: result.notification.payload.additionalData. */
public class OSNotificationOpenResult {

    public Notification notification;

    OSNotificationOpenResult(JSONObject additionalData) {
        notification = new Notification(additionalData);
    }

    /** The opened notification. */
    public static class Notification {

        public Payload payload;

        Notification(JSONObject additionalData) {
            payload = new Payload(additionalData);
        }
    }

    /** The notification's content; only the additional data is kept. */
    public static class Payload {

        public JSONObject additionalData;

        Payload(JSONObject additionalData) {
            this.additionalData = additionalData;
        }
    }
}
