// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, an ad service, not served by any
// registry): no real ads and no network; init succeeds and every ad request answers "no ad".
package com.bytedance.sdk.openadsdk;

public final class AdSlot
{
    private final String codeId;

    private AdSlot(String codeId)
    {
        this.codeId = codeId;
    }

    public String getCodeId()
    {
        return codeId;
    }


    public static final class Builder
    {
        private String codeId;

        public Builder setCodeId(String codeId)
        {
            this.codeId = codeId;
            return this;
        }

        /**
         * The image size only matters to a real ad, so it is not kept.
         */
        public Builder setImageAcceptedSize(int width, int height)
        {
            return this;
        }

        public AdSlot build()
        {
            return new AdSlot(codeId);
        }
    }
}
