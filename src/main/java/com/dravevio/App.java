package com.dravevio;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.qmuiteam.qmui.arch.e_2;

import f.d.a.j_2;

import org.litepal.LitePal;

import com.dravevio.util.Initializer;

public class App extends Application {
    @SuppressLint("StaticFieldLeak")
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        e.n.a.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext() is non-null for the initializers below; it stays null until
        // onCreate runs.
        instance = this;
        j_2.i(true);
        LitePal.initialize(this);
        e_2.d(this);
        Initializer.init(this);
    }
}
