/*
 * Application subclass that enables multidex while the base context attaches. On creation it keeps
 * itself in a static field and initialises the permission library, LitePal, QMUI swipe-back
 * tracking and the project initializer, in that order.
 */
package com.dravevio;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

import com.dravevio.util.Initializer;

public class App extends Application {
    @SuppressLint("StaticFieldLeak")
    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        Initializer.init(this);
    }
}
