package com.dravevio.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dravevio.App;

/**
 * Starts the ad SDK and hands out its ad loaders.
 */
public class AdManager
{
    // the ad SDK's app id, to be replaced by the real one
    private static final String APP_ID = "YOUR_AD_APP_ID";

    private static final AdManager instance = new AdManager();


    public static AdManager getInstance()
    {
        return instance;
    }


    public static void init(TTAdSdk.InitCallback callback)
    {
        TTAdConfig config = new TTAdConfig.Builder().appId(APP_ID).appName(AdConfig.appName).build();
        TTAdSdk.init(App.getContext(), config, callback);
    }


    public TTAdNative createAdNative(Context context)
    {
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
