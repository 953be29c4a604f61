/*
 * Feeds data messages straight to MyFirebaseMessagingService.onMessageReceived and checks the
 * notification it posts, the screen that notification's content intent opens, the PassChange
 * preference and the job service it starts. MessageNotShow carries a type followed by
 * colon-separated fields. Two preferences gate the results: logout_status under logout for any
 * notification, and app1sttime under splash for PassChange. logIn and setAppTime write them with
 * commit, so they are stored synchronously before the message arrives.
 */
package com.cysario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void receive(String messageNotShow) {
        Bundle data = new Bundle();
        data.putString("from", "school");
        data.putString("title", "School");
        data.putString("message", "m");
        data.putString("MessageNotShow", messageNotShow);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    private void logIn() {
        app.getSharedPreferences("logout", Context.MODE_PRIVATE).edit().putString("logout_status", "true").commit();
    }

    private void setAppTime(int appTime) {
        app.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putInt("app1sttime", appTime).commit();
    }

    /** The screen that tapping the notification for this message opens. */
    private Intent opened(String messageNotShow) {
        receive(messageNotShow);
        // Looks up the notification with id 0 and reads the intent saved in its PendingIntent, so
        // it reflects the latest message posted under that id.
        return shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
    }

    @Test
    public void messageNotifiesStoresPassChangeAndRunsJob() {
        logIn();
        setAppTime(1);
        // The trailing space shows in the notification but not in PassChange: title and text are
        // Alert:5 with a space, the stored value is Alert:5 without it.
        receive("Alert:5 ");

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getNotification(0);
        String channelId = app.getString(R.string.default_notification_channel_id);
        assertEquals(channelId, notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel(channelId));
        assertEquals(R.drawable.smslogo, notification.getSmallIcon().getResId());
        // Title and text repeat MessageNotShow rather than the payload's title School.
        assertEquals("Alert:5 ", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Alert:5 ", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent screen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ShowAlert.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra("FCMPageStatus", false));

        assertEquals("Alert:5", app.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("PassChange", null));

        // Job scheduling surfaces here as a started service, because the driver in this build
        // starts the job's service at once.
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        // startCommand(0, 1) runs onStartJob through JobService.onStartCommand, which stops the
        // service when onStartJob returns false; the assert below expects that.
        MyJobService service = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void loggedOutUserGetsNoNotification() {
        // Without logIn, the logout_status flag is absent.
        receive("Alert:5");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void passChangeWaitsForFirstLaunch() {
        logIn();
        // app1sttime is left unset here, so PassChange must not be written.
        receive("Alert:5");
        assertFalse(app.getSharedPreferences("Login", Context.MODE_PRIVATE).contains("PassChange"));
    }

    @Test
    public void notificationOpensScreenOfItsType() {
        logIn();
        assertEquals(ShowNews.class.getName(), opened("News:n:SC:null").getComponent().getClassName());

        Intent browser = opened("News:n:SC:example.org/a b");
        assertEquals(DpsBrowser.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://example.org/a%20b", browser.getStringExtra("url"));

        // Fields after the type and index map in order to Session, KEYid, KEYNAME, CATNAME and
        // Wing.
        Intent gallery = opened("Gallery:1:S:K:N:C:W");
        assertEquals(pagermainactivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("S", gallery.getStringExtra("Session"));
        assertEquals("K", gallery.getStringExtra("KEYid"));
        assertEquals("N", gallery.getStringExtra("KEYNAME"));
        assertEquals("C", gallery.getStringExtra("CATNAME"));
        assertEquals("W", gallery.getStringExtra("Wing"));
        assertTrue(gallery.getBooleanExtra("notification_status", false));

        // Assignment fields after the index map to STDclass, then STDCode.
        Intent assignment = opened("Assignment:1:7A:C1");
        assertEquals(Assignment_PREVIOUS.class.getName(), assignment.getComponent().getClassName());
        assertEquals("7A", assignment.getStringExtra("STDclass"));
        assertEquals("C1", assignment.getStringExtra("STDCode"));
        // A second message for the same screen, before the first is tapped, opens it with its own fields.
        assertEquals("8B", opened("Assignment:2:8B:C2").getStringExtra("STDclass"));

        // Fields that the message lacks reach the screen as absent extras.
        Intent shortGallery = opened("Gallery:1:S");
        assertEquals(pagermainactivity.class.getName(), shortGallery.getComponent().getClassName());
        assertNull(shortGallery.getStringExtra("Wing"));
        // A News message cut off before its link still opens ShowNews, as the link null does.
        assertEquals(ShowNews.class.getName(), opened("News:n:SC").getComponent().getClassName());

        assertEquals(ShowMCQ.class.getName(), opened("ObjectivePaper:1").getComponent().getClassName());
        // Any type not matched falls back to IndexPage.
        assertEquals(IndexPage.class.getName(), opened("Unknown:1").getComponent().getClassName());
    }
}
