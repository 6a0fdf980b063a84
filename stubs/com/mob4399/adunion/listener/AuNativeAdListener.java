// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): native ad callbacks.
package com.mob4399.adunion.listener;

import android.view.View;

public interface AuNativeAdListener {
    void onNativeAdLoaded(View view);

    void onNativeAdError(String message);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
