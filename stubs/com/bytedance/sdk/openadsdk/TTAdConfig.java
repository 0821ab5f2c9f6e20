// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, an ad service, not served by any
// registry): no real ads and no network; init succeeds and every ad request answers "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig
{
    private final String appId;
    private final String appName;

    private TTAdConfig(String appId, String appName)
    {
        this.appId = appId;
        this.appName = appName;
    }


    public static final class Builder
    {
        private String appId;
        private String appName;

        public Builder appId(String appId)
        {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName)
        {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build()
        {
            return new TTAdConfig(appId, appName);
        }
    }
}
