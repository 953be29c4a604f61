/*
 * Launches Splashscreen under Robolectric and checks which screen it starts in three situations.
 * The first is with no active network. The second is from a notification tap whose extras carry a
 * title, a message and a MessageNotShow payload split by ||. The third is online, against a local
 * HttpServer that answers latest_version_url with a chosen version name. Results are polled
 * through LaunchApp.waitFor, so an outcome that never comes shows as null after about ten seconds.
 */
package com.cysario;

import static com.cysario.LaunchApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Splashscreen launch(Intent intent) {
        return Robolectric.buildActivity(Splashscreen.class, intent).setup().get();
    }

    private Intent started(Splashscreen splash) throws InterruptedException {
        return waitFor(() -> shadowOf(splash).getNextStartedActivity());
    }

    private void offline() {
        // With no active network info, ConnectionDetector.isConnectingToInternet reports false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Builds the extras of a notification tap: a title, a message and the payload.
     */
    private Intent tapped(String messageNotShow) {
        return new Intent(app, Splashscreen.class)
                .putExtra("title", "School")
                .putExtra("message", "m")
                .putExtra("MessageNotShow", messageNotShow);
    }

    /** Serves the given version name at latest_version_url for as long as the launch takes. */
    private Intent launchServing(String version) throws Exception {
        URL url = new URL(app.getString(R.string.latest_version_url));
        byte[] body = version.getBytes(StandardCharsets.UTF_8);
        // Binds localhost at the port of latest_version_url, so that URL must name localhost with
        // an explicit port; with none, getPort gives -1 and the bind fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        // The context answers the URL's path and any path under it.
        server.createContext(url.getPath(), exchange -> {
            // The body has no line break, so a reader of the first line gets the whole version
            // name.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Splashscreen splash = launch(new Intent(app, Splashscreen.class));
            // A dialog is checked before a started activity and reported as an Intent with action
            // dialog, so both outcomes share one return type.
            return waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    ? new Intent("dialog") : shadowOf(splash).getNextStartedActivity());
        } finally {
            // Stopping with no delay in finally frees the port for the next test, even when the
            // launch throws.
            server.stop(0);
        }
    }

    @Test
    public void offlineLaunchOpensHome() throws Exception {
        offline();
        Splashscreen splash = launch(new Intent(app, Splashscreen.class));
        assertEquals(Home.class.getName(), started(splash).getComponent().getClassName());
        // Back from Home leaves the app instead of coming back to the splash screen.
        assertTrue(splash.isFinishing());

        // A stored counter of 1 under Login leaves the offline result at Home.
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putInt("counter", 1).commit();
        assertEquals(Home.class.getName(), started(launch(new Intent(app, Splashscreen.class))).getComponent().getClassName());

        // Extras without a title are no notification tap.
        assertEquals(Home.class.getName(), started(launch(new Intent(app, Splashscreen.class)
                .putExtra("MessageNotShow", "Alert||5"))).getComponent().getClassName());
    }

    @Test
    public void notificationTapOpensScreenOfItsType() throws Exception {
        Intent alert = started(launch(tapped("Alert||5")));
        assertEquals(ShowAlert.class.getName(), alert.getComponent().getClassName());
        assertTrue(alert.getBooleanExtra("FCMPageStatus", false));

        assertEquals(ShowNews.class.getName(), started(launch(tapped("News||n||SC||null"))).getComponent().getClassName());

        Intent browser = started(launch(tapped("News||n||SC||example.org/a b")));
        assertEquals(DpsBrowser.class.getName(), browser.getComponent().getClassName());
        assertEquals("example.org/a%20b", browser.getStringExtra("url"));

        // The second field becomes StrMsg, the fourth PROJType and the fifth AttachType; the
        // third, os, is not checked.
        Intent communication = started(launch(tapped("Communication||m||os||proj||att")));
        assertEquals(ShowCommunictionURL.class.getName(), communication.getComponent().getClassName());
        assertEquals("m", communication.getStringExtra("StrMsg"));
        assertEquals("proj", communication.getStringExtra("PROJType"));
        assertEquals("att", communication.getStringExtra("AttachType"));

        assertEquals(IndexPage.class.getName(), started(launch(tapped("Unknown||1"))).getComponent().getClassName());

        // Fields that the payload lacks reach the screen as absent extras.
        Intent gallery = started(launch(tapped("Gallery||1||S")));
        assertEquals(pagermainactivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("S", gallery.getStringExtra("Session"));
        assertNull(gallery.getStringExtra("Wing"));
        // A News payload with only one field after the type still opens ShowNews.
        assertEquals(ShowNews.class.getName(), started(launch(tapped("News||n"))).getComponent().getClassName());
    }

    @Test
    public void otherPublishedVersionAsksForUpdate() throws Exception {
        // The test relies on 9.9 not being the installed version name.
        assertEquals("dialog", launchServing("9.9").getAction());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI appends the package name, here com.cysario, to details?id=.
        assertEquals("market://details?id=com.cysario", store.getDataString());
    }

    @Test
    public void samePublishedVersionOrNoAnswerOpensHome() throws Exception {
        // Serving the installed versionName itself makes the two versions equal.
        String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(Home.class.getName(), launchServing(installed).getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The server is stopped by now, so the version request gets no answer.
        Splashscreen splash = launch(new Intent(app, Splashscreen.class));
        assertEquals(Home.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
