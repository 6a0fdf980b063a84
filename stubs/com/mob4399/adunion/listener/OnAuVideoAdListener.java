// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): video ad callbacks.
package com.mob4399.adunion.listener;

public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String message);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdComplete();
}
