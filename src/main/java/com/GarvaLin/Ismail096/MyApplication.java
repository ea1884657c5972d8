/*
 * Sets up the process-wide application object. It installs MultiDex before anything else runs,
 * registers a default font with Calligraphy and, only when the device reports a network connection
 * at startup, starts OneSignal push handling and Flurry analytics. A static reference to the
 * single instance is stored both in the constructor and at the end of onCreate, so getInstance
 * returns it from the moment the object is constructed. When a push notification is opened, its
 * extra JSON payload decides whether an external link or the main screen is launched.
 */
package com.GarvaLin.Ismail096;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.GarvaLin.util.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {

    public static String version;
    private static MyApplication mInstance;

    public MyApplication() {
        mInstance = this;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Registers the default font path once per process, so views using the fontPath attribute
        // fall back to it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/custom.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // The connection is checked only once, at startup. If the device is offline then, neither
        // service is initialised for this process, and the opened-notification handler below is
        // never registered.
        if(NetworkUtils.isConnected(MyApplication.this)){
            OneSignal.startInit(this)
                    .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .init();

            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .build(this,  "YOUR_FLURRY_API_KEY");
        }

        mInstance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    /**
     * Only reads the static field, so it returns null if called before the application object is
     * constructed.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param result The message and any available action button choices are available on this object.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;

            Log.e("data", data + "");

            if (data != null) {
                // optString with a null fallback yields null when a key is absent, so the null
                // checks below also cover missing keys.
                String ChannelId = data.optString("channel_id", null);
                String ExternalLink = data.optString("external_link", null);

                // Only channel_id "0" leads to navigation; any other id, or none, opens nothing
                // here. Within that case, a link other than the literal "false" opens in a viewer
                // app, while a missing link or "false" opens MainActivity.
                if(ChannelId !=null && ChannelId.equals("0")){
                    if(ExternalLink != null && !ExternalLink.equals("false")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ExternalLink));
                        // NEW_TASK is needed because startActivity is called on the Application
                        // context rather than on an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app opens this link: the notification opens nothing.
                        }
                    }else {
                        Intent intent = new Intent(MyApplication.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

            }
        }

    }
}
