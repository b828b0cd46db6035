/*
 * Only the code id is kept; every other Builder setter ignores its argument, unlike Pangle's
 * AdSlot, which carries them into the request.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (TT) ad SDK's AdSlot, which is not served here: it only carries the
 * request settings TTAdManager builds.
 */
public class AdSlot {

    private String mCodeId;

    public String getCodeId() {
        return mCodeId;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
