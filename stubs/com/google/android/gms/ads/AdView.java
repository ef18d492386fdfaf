// Stand-in for the Google Mobile Ads SDK's banner view: an empty view that keeps the request it
// was asked to load. It shows no ads and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        adRequest = request;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}
