package com.dravevio.util;

import com.dravevio.App;
import com.dravevio.R;
import com.umeng.commonsdk.UMConfigure;

/**
 * App-wide setup run from App.onCreate. Umeng is only pre-initialised here; LauncherActivity
 * initialises it fully when ads are on, with the same key and channel.
 */
public final class Initializer {

    private Initializer() {
    }

    public static void init(App app) {
        UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", app.getString(R.string.channel));
    }
}
