/*
 * Starts the Audience Network ads SDK with this class as its init listener, skipping the call when
 * the SDK reports it is already initialized; the init result is received and ignored.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Utility class to initialize FacebookAds SDK
 */

public class AdsInitializer implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
    }

    public static void initAds(Context context){

        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AdsInitializer())
                    .initialize();
        }
    }
}
