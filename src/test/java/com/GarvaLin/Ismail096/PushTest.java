/*
 * Robolectric tests that hand notification payloads to OneSignal.openNotification and read the
 * next activity the application was asked to start. A payload for channel "0" with a link opens it
 * in an ACTION_VIEW intent. One with no link, or with "false" as the link, opens MainActivity. A
 * payload for channel 12 starts nothing, even with a link.
 */
package com.GarvaLin.Ismail096;

import android.content.Intent;
import android.net.Uri;

import com.GarvaLin.AppTestBase;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    @Test
    public void openedPushWithLinkOpensTheLink() throws Exception {
        // The payload is the notification's additional data, given as JSON.
        OneSignal.openNotification(new JSONObject("{\"channel_id\":\"0\",\"external_link\":\"https://tv-panel.example/news\"}"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://tv-panel.example/news"), intent.getData());

        // A link that no installed app opens leaves the app running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This link has no scheme, so no installed activity matches it.
        OneSignal.openNotification(new JSONObject("{\"channel_id\":\"0\",\"external_link\":\"tv-panel.example/news\"}"));
    }

    @Test
    public void openedPushWithoutLinkOpensMainAndOtherChannelsNothing() throws Exception {
        assertEquals(MainActivity.class.getName(), opened("{\"channel_id\":\"0\"}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                opened("{\"channel_id\":\"0\",\"external_link\":\"false\"}").getComponent().getClassName());
        // A null next-started intent shows that nothing was launched for this channel.
        assertNull(opened("{\"channel_id\":\"12\",\"external_link\":\"https://tv-panel.example/\"}"));
    }

    private static Intent opened(String additionalData) throws Exception {
        OneSignal.openNotification(new JSONObject(additionalData));
        // getNextStartedActivity consumes the intent, so each call sees only its own launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
