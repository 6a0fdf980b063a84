// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): a video that loads as it is made and
// plays through at once when shown, or fails for an empty position id.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final boolean loaded;
    private final OnAuVideoAdListener listener;

    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        this.listener = listener;
        loaded = posId != null && !posId.isEmpty();
        if (loaded) {
            listener.onVideoAdLoaded();
        } else {
            listener.onVideoAdFailed("no position id");
        }
    }

    public void show() {
        if (!loaded) {
            listener.onVideoAdFailed("not loaded");
            return;
        }
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }
}
