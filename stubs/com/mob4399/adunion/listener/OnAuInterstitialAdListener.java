// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): interstitial ad callbacks.
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String message);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
