// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): banner ad callbacks.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View banner);

    void onBannerFailed(String message);

    void onBannerClicked();

    void onBannerClosed();
}
