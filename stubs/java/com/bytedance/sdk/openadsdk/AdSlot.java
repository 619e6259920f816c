/*
 * Stand-in for the Pangle ad SDK's ad slot (see TTAdSdk): the slot id and the image size asked for.
 */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    public final String codeId;
    public final int width;
    public final int height;

    AdSlot(String codeId, int width, int height) {
        this.codeId = codeId;
        this.width = width;
        this.height = height;
    }

    public static final class Builder {
        private String codeId;
        private int width;
        private int height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, width, height);
        }
    }
}
