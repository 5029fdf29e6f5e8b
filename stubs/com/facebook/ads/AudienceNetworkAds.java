/*
 * Stand-in for the Audience Network SDK's start-up (the ad service is not rebuilt): initialize()
 * marks it initialised and tells the listener so.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
    }

    public static class InitSettingsBuilder {
        public InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // This reports at once on the caller's thread, unlike the Audience Network SDK, which
            // initialises in the background.
            initialized = true;
            if (listener != null) {
                listener.onInitialized(new InitResult());
            }
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
