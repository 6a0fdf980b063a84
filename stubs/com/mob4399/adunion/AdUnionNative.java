// Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt): a native ad that loads as it is made,
// handing over a plain placeholder view of its size, or fails for an empty position id.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public class AdUnionNative {
    public AdUnionNative(Activity activity, String posId, NativeAdSize size, AuNativeAdListener listener) {
        if (posId == null || posId.isEmpty()) {
            listener.onNativeAdError("no position id");
            return;
        }
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
        listener.onNativeAdLoaded(view);
        listener.onNativeAdExposure();
    }
}
