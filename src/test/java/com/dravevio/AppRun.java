/*
 * Drives the app end to end under Robolectric: a config server is started from a JSON file, each
 * screen the current one starts is built in turn from the started intent, and the text of the
 * final screen is printed. The server's base URL goes into a system property before any activity
 * is created, and the server is stopped in finally even when a screen fails.
 */
package com.dravevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevio.activity.StartActivity;

import configserver.ConfigServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): starts the config-server stand-in on
 * 127.0.0.1, launches StartActivity under Robolectric, agrees to the first-launch dialog, follows
 * every screen the app opens by itself and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        ConfigServer server = ConfigServer.start(0, new File("stubs/configserver/configs.json"));
        System.setProperty("api.baseUrl", server.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== first launch: privacy dialog; agreeing");
                dialog.findViewById(R.id.positive).performClick();
            }
            // Each started intent becomes the new screen while the earlier one is left as it is;
            // the walk ends when a screen opens nothing within the wait.
            for (Intent next = waitForNext(screen); next != null; next = waitForNext(screen)) {
                System.out.println("== opens " + next.getComponent().getShortClassName());
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("== screen reached: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper (and waits for network answers) until the screen opens another one. */
    private static Intent waitForNext(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Each round advances the main looper by 100 ms, then sleeps 20 ms of real time so
            // background threads can post their answers; 100 rounds give up to 10 s of looper time
            // before null is returned.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(View view) {
        // Invisible and gone views are skipped along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                // Prints the text, or the hint in parentheses when the text is empty; an empty
                // view with no hint prints nothing.
                System.out.println("  [" + (text.length() > 0 ? text : "(" + hint + ")") + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
