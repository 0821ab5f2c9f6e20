// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, an ad service, not served by any
// registry): no real ads and no network; init succeeds and every ad request answers "no ad".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public final class TTAdNative
{
    // the SDK's "no ad" error code
    private static final int NO_AD = 20001;


    private static String noAd(AdSlot slot)
    {
        return "no ad for slot " + slot.getCodeId();
    }


    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout)
    {
        listener.onError(NO_AD, noAd(slot));
    }


    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener)
    {
        listener.onError(NO_AD, noAd(slot));
    }


    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener)
    {
        listener.onError(NO_AD, noAd(slot));
    }


    public interface SplashAdListener
    {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }


    public interface FullScreenVideoAdListener
    {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }


    public interface NativeExpressAdListener
    {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
