/*
 * Shows a bundled HTML page in a WebView, titled by the "type" extra: 0 gives the privacy policy
 * and 1 the user agreement. Any other value sets no title and loads no page. JavaScript is
 * enabled, and after each page finishes loading, the page's setCompany and textModify functions
 * are called with the company name and the app name. Callers open the screen through launch or
 * Companion.start.
 */
package com.dravevio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravevio.R;
import com.dravevio.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class PrivacyActivity extends BaseActivity {
    /**
     * Holds the start helper; it is built with the marker constructor, which forwards to the
     * private one.
     */
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    
    /**
     * Static entry point that delegates to Companion.start.
     */
    public static final void launch(Context context, int type) {
        Companion.start(context, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void initData() {
        ((QMUITopBarLayout) PrivacyActivity.this.getViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            
            public final void onClick(View view) {
                PrivacyActivity.this.finish();
            }
        });
        // A missing extra reads as 0, so the privacy policy is the default.
        int type = PrivacyActivity.this.getIntent().getIntExtra("type", 0);
        if (type == 0) {
            ((QMUITopBarLayout) PrivacyActivity.this.getViewById(R.id.topBar)).setTitle("隐私政策");
            ((WebView) PrivacyActivity.this.getViewById(R.id.webView)).loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 1) {
            ((QMUITopBarLayout) PrivacyActivity.this.getViewById(R.id.topBar)).setTitle("用户协议");
            ((WebView) PrivacyActivity.this.getViewById(R.id.webView)).loadUrl("file:///android_asset/user_agreement.html");
        }
        WebView webView = (WebView) PrivacyActivity.this.getViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run page
        // functions.
        settings.setJavaScriptEnabled(true);
        WebView webView2 = (WebView) PrivacyActivity.this.getViewById(R.id.webView);
        webView2.setWebViewClient(new WebViewClient() {
            
            // Runs after every page load. The strings are inserted between single quotes in the
            // script, and both results go to no-op callbacks.
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                ((WebView) PrivacyActivity.this.getViewById(R.id.webView)).evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", SetCompanyCallback.INSTANCE);
                ((WebView) PrivacyActivity.this.getViewById(R.id.webView)).evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", TextModifyCallback.INSTANCE);
            }
        });
    }

    /**
     * Same cache as the other screens: stored views return directly, and null results are looked
     * up again.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context is ignored. Otherwise the screen starts with type as its "type"
         * extra.
         */
        public final void start(Context context, int type) {
            // Starts the screen through Anko with the type boxed as the only extra.
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", Integer.valueOf(type))});
            }
        }
    }
}
