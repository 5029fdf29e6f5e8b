/*
 * Reacts to banner ad events for one PceBannerView: a successful load makes the view's divider
 * visible, while a failed load changes nothing, so the divider keeps its previous visibility.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.quamelix.procameditor.adda.PceBannerView;

/**
 * AdListener to listen banner ad events
 */

public class BannerAdListener extends AdListener {
    public final PceBannerView bannerView;

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        bannerView.divider.setVisibility(View.VISIBLE);
    }

    public BannerAdListener(PceBannerView bannerView) {
        this.bannerView = bannerView;
    }

}
