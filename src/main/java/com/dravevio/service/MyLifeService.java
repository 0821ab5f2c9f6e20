package com.dravevio.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.app.entity.RefreshMyLife;
import com.dravevio.util.CalcUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * While running, recomputes the figures every minute on the main thread and posts them as
 * RefreshMyLife.
 */
public class MyLifeService extends Service {
    private static final long INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new RefreshMyLife(CalcUtils.calc(MyLifeService.this)));
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Once per service instance, so further start calls do not add more timers.
        handler.postDelayed(refresh, INTERVAL);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refresh);
    }
}
