package com.dravevio.ad;

import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dravevio.base.BaseActivity;

import java.util.List;

/**
 * Base activity with a banner and the interstitial. Each call does nothing while
 * AdConfig.adDisabled.
 */
public abstract class AdBaseActivity extends BaseActivity
{

    /**
     * Loads a banner into the container.
     */
    protected void showBannerAd(final FrameLayout container)
    {
        if (AdConfig.adDisabled)
        {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.BANNER_CODE_ID).build();
        AdManager.getInstance().createAdNative(this).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                Log.d("广告TAG", String.valueOf(message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads)
            {
                if (ads == null || ads.isEmpty() || isFinishing())
                {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                ad.render();
            }
        });
    }


    /**
     * Loads the interstitial; AdHelper shows it on arrival unless its autoShow was turned off.
     */
    protected void showAd()
    {
        if (AdConfig.adDisabled)
        {
            return;
        }
        AdHelper adHelper = AdHelper.getInstance();
        adHelper.setActivity(this);
        adHelper.load();
    }


    /**
     * Loads the interstitial without showing it, so a later show is at hand.
     */
    protected void prepareAd()
    {
        if (AdConfig.adDisabled)
        {
            return;
        }
        AdHelper.getInstance().setAutoShow(false);
        showAd();
    }
}
