// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): a banner that delivers a plain
// placeholder view, or fails for an empty position id.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    private final Activity activity;
    private final String posId;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (posId == null || posId.isEmpty()) {
            listener.onBannerFailed("no position id");
        } else {
            listener.onBannerLoaded(new View(activity));
        }
    }
}
