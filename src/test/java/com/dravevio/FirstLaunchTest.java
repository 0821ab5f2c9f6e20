/*
 * Checks StartActivity's first-launch consent dialog. Refusing finishes the activity without
 * storing anything, agreeing stores the flag and starts LauncherActivity, and once the flag is
 * stored the dialog is skipped. The second test taps the two links inside the dialog message and
 * follows each captured intent into PrivacyActivity. It then checks the title, the loaded asset
 * page and the scripts run when the page finishes, which the JsWebView shadow records.
 */
package com.dravevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;
import com.dravevio.activity.LauncherActivity;
import com.dravevio.activity.PrivacyActivity;
import com.dravevio.activity.StartActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    /** Records every script a WebView evaluates (ShadowWebView keeps only the last). */
    @Implements(WebView.class)
    public static class JsWebView extends ShadowWebView {
        /**
         * The list is static, so it collects scripts from every WebView; the test clears it just
         * before firing onPageFinished so that only that call's scripts remain.
         */
        static List<String> js = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String s, ValueCallback<String> c) {
            // The script is recorded before delegating, so the superclass still tracks the last
            // script as usual.
            js.add(s);
            super.evaluateJavascript(s, c);
        }
    }

    private Activity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private Intent next(Activity a) {
        // Reading the next started activity consumes it, so each call sees only starts made since
        // the previous call.
        return shadowOf(a).getNextStartedActivity();
    }

    // Disagree closes without storing; agree stores first=false and opens the launcher; later launches skip the dialog
    @Test
    public void consentOnFirstLaunchOnly() {
        Activity a = start();
        // The test reads the prefs file directly, so it sees exactly what the consent buttons
        // stored.
        SharedPreferences sp = a.getSharedPreferences("LuckyPrivacy", 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.negative).performClick();
        assertTrue(a.isFinishing());
        assertFalse(d.isShowing());
        assertFalse(sp.contains("first"));
        assertNull(next(a));

        // Nothing was stored, so this second launch must show the dialog again.
        a = start();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.positive).performClick();
        // The default is true, so this passes only if the positive button actually wrote false.
        assertFalse(sp.getBoolean("first", true));
        assertEquals(LauncherActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        a = start();
        // Both counted dialogs come from the first two launches, so a count that stays at two
        // proves this launch showed none.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // The dialog's two links open PrivacyActivity type 1 / 0 with page, title and the two page calls
    @Test
    @Config(shadows = JsWebView.class)
    public void linksOpenAgreementAndPolicy() {
        Activity a = start();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) msg.getText();
        // Each row holds the link text, the expected type extra and the base name of the asset
        // page.
        for (String[] c : new String[][] {{"用户协议", "1", "user_agreement"}, {"隐私政策", "0", "privacy_policy"}}) {
            int i = text.toString().indexOf(c[0]);
            // Clicks the first ClickableSpan that covers the first character of the link text, as
            // a tap on it would.
            text.getSpans(i, i + 1, ClickableSpan.class)[0].onClick(msg);
            Intent in = next(a);
            assertEquals(Integer.parseInt(c[1]), in.getIntExtra("type", -1));
            PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class, in).setup().get();
            assertEquals(c[0], ((QMUITopBarLayout) p.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
            WebView wv = p.findViewById(R.id.webView);
            ShadowWebView web = shadowOf(wv);
            assertEquals("file:///android_asset/" + c[2] + ".html", web.getLastLoadedUrl());
            JsWebView.js.clear();
            // The shadow WebView loads nothing, so the page-finished callback is fired by hand
            // with the last URL.
            web.getWebViewClient().onPageFinished(wv, web.getLastLoadedUrl());
            assertEquals(Arrays.asList("setCompany('Dravevio')", "textModify('我的人生')"), JsWebView.js);
        }
    }
}
