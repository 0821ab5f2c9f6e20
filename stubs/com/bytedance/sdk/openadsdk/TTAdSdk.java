// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, an ad service, not served by any
// registry): no real ads and no network; init succeeds and every ad request answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk
{
    private static boolean initSuccess;


    public static void init(Context context, TTAdConfig config, InitCallback callback)
    {
        initSuccess = true;
        callback.success();
    }


    public static boolean isInitSuccess()
    {
        return initSuccess;
    }


    public static TTAdManager getAdManager()
    {
        return new TTAdManager();
    }


    public interface InitCallback
    {
        void success();

        void fail(int code, String message);
    }
}
