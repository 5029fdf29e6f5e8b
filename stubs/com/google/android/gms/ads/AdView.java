/*
 * Stand-in for the ad service's banner view (the ad service is not rebuilt): loading shows a
 * plain placeholder ad and reports it loaded from the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real AdView, which requests an ad over the network and can fail, this never
     * fails: it adds a grey "Ad" box and reports it loaded.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(0xFFECEFF1);
                placeholder.setTextColor(0xFF212121);
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
