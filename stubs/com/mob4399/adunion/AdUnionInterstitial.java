// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): an interstitial that reports loaded
// when shown, or fails for an empty position id.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final String posId;
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void show() {
        if (posId == null || posId.isEmpty()) {
            listener.onInterstitialLoadFailed("no position id");
        } else {
            listener.onInterstitialLoaded();
        }
    }
}
