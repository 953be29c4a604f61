/*
 * Resolves the launcher activity from the app's manifest and runs it through setup with the
 * launcher intent. It then polls the main looper until another activity is started or an alert
 * dialog appears, and prints whichever came first. SplashscreenTest also uses waitFor.
 */
package com.cysario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric as the launcher does and prints the screen it reached:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Throws if the launcher component's class is missing from the test classpath or is not an
        // Activity.
        Class<? extends Activity> first =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
        String reached = waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A started activity is reported ahead of a dialog found in the same pass.
            if (next != null) {
                return next.getComponent().getClassName();
            }
            return dialog == null ? null : "dialog \"" + shadowOf(dialog).getMessage() + "\"";
        });
        System.out.println("\nLaunched " + first.getSimpleName() + ", reached: " + reached);
    }

    /** Runs the main looper until the supplier answers, for up to 10 seconds. */
    static <T> T waitFor(Supplier<T> supplier) throws InterruptedException {
        // 200 passes with 50 ms sleeps cap the wait near 10 seconds; null means neither outcome
        // came.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
