// Stand-in for the Google Mobile Ads SDK (an ad service, not served): no ad is fetched.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        /**
         * The setting is dropped here; Google's builder keeps it.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
