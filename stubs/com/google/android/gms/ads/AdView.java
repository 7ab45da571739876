// Stand-in for the ad SDK's banner view: there is no ad server, so it is a plain grey area that shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /** No ad server answers, so no ad is ever shown. */
    public void loadAd(AdRequest request) {
    }
}
