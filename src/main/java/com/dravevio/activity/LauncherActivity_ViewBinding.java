package com.dravevio.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.a;

import com.dravevio.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    /**
     * Binds splash_container into mSplashContainer, which the launcher shows ads in and clears in
     * onDestroy.
     */
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        launcherActivity.mSplashContainer = a.c(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }
}
