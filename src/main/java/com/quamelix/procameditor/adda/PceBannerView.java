/*
 * Stacks a divider that starts GONE over a full-width AdView in a vertical layout, then requests
 * an ad straight from the constructor. BannerAdListener is handed this whole view, and nothing in
 * this class makes the divider visible itself.
 */
package com.quamelix.procameditor.adda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.BannerAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Banner at the foot of a screen: a divider, shown once an ad has loaded, above the ad view.
 */
public class PceBannerView extends LinearLayout {
    public View divider;
    public AdView adView;

    public PceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        divider = new View(context);
        divider.setBackgroundColor(0xFFBDBDBD);
        divider.setVisibility(GONE);
        // The height of 2 is in raw pixels, because LayoutParams sizes are pixels, not dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        adView = new AdView(context);
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adView.setAdListener(new BannerAdListener(this));
        // The request runs as soon as the view is constructed, so every banner instance, even one
        // built by hand, loads its own ad.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
