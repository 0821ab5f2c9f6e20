package com.dravevio.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads and shows the interstitial on the activity last set, reports its close and counts its
 * shows and clicks in AdConfig.
 */
public class AdHelper
{
    private static final AdHelper instance = new AdHelper();

    private Activity activity;
    private boolean autoShow = true;
    // loaded and not shown yet
    private TTFullScreenVideoAd ad;
    // told once the shown ad closes, or at once when none could be loaded
    private Runnable closeListener;


    public static AdHelper getInstance()
    {
        return instance;
    }


    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }


    /**
     * true (default): load() shows the ad as soon as it arrives; false: it is kept for show().
     */
    public void setAutoShow(boolean autoShow)
    {
        this.autoShow = autoShow;
    }


    public void load()
    {
        load(autoShow);
    }


    /**
     * Shows the kept ad, or loads one and shows it. closeListener runs after the ad closes, or at
     * once when there is none.
     */
    public void show(Runnable closeListener)
    {
        this.closeListener = closeListener;
        if (ad != null)
        {
            showLoaded();
        } else
        {
            load(true);
        }
    }


    private void load(final boolean showOnArrival)
    {
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.INTERSTITIAL_CODE_ID).build();
        AdManager.getInstance().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                Log.d("广告TAG", String.valueOf(message));
                if (showOnArrival)
                {
                    onClose();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd loaded)
            {
                ad = loaded;
                if (showOnArrival)
                {
                    showLoaded();
                }
            }
        });
    }


    private void showLoaded()
    {
        TTFullScreenVideoAd shown = ad;
        ad = null;
        shown.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener()
        {
            @Override
            public void onAdShow()
            {
                AdConfig.adShowCount++;
            }

            @Override
            public void onAdVideoBarClick()
            {
                AdConfig.adClickCount++;
            }

            @Override
            public void onAdClose()
            {
                onClose();
            }
        });
        shown.showFullScreenVideoAd(activity);
    }


    private void onClose()
    {
        // cleared first, so each listener is told once
        Runnable listener = closeListener;
        closeListener = null;
        if (listener != null)
        {
            listener.run();
        }
    }
}
