/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Region, acceleration and scheme of the service.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean accelerate;
    private final boolean https;

    private CosXmlServiceConfig(Builder b) {
        region = b.region;
        accelerate = b.accelerate;
        https = b.https;
    }

    public String getRegion() {
        return region;
    }

    public boolean isAccelerate() {
        return accelerate;
    }

    public boolean isHttps() {
        return https;
    }

    public static class Builder {
        private String region = "";
        private boolean accelerate;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region == null ? "" : region;
            return this;
        }

        public Builder setAccelerate(boolean accelerate) {
            this.accelerate = accelerate;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
