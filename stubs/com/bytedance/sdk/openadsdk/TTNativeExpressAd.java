// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, an ad service, not served by any
// registry): no real ads and no network; init succeeds and every ad request answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd
{
    View getExpressAdView();

    void render();
}
