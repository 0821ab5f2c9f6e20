/*
 * Binds splash_container into LauncherActivity.mSplashContainer on construction;
 * findRequiredViewAsType throws if the view is missing or of another type. unbind clears the field
 * and the target.
 */
package com.dravevio.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevio.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        this.target = launcherActivity;
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing.
        if (target != null) {
            target.mSplashContainer = null;
            target = null;
        }
    }
}
