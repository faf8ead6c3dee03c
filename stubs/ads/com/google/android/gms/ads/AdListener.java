// Stand-in for the ad network SDK, which is not rebuilt here: it serves no ad.
package com.google.android.gms.ads;

public class AdListener {
    /** Never called, as no ad loads. */
    public void onAdLoaded() {
    }
}
