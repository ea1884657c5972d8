package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal push: keeps the opened-notification handler, and openNotification
 * hands it an opened notification as the service would when a user taps one.
 */
public class OneSignal {

    private static NotificationOpenedHandler currentHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Builds a result with the given additional data and hands it to the current handler. */
    public static void openNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler = currentHandler;
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenResult(additionalData));
        }
    }

    /** How notifications show while the app is in focus. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    /** Called when the user opens a notification. */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /** Collects the settings; init() makes the handler the current one. */
    public static class Builder {

        private NotificationOpenedHandler handler;
        private OSInFocusDisplayOption displayOption;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            // Stored only; OneSignal applies it to notifications shown in focus.
            this.displayOption = displayOption;
            return this;
        }

        public void init() {
            currentHandler = handler;
        }
    }
}
