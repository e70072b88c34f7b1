// Stand-in for the Google Mobile Ads AdView: the ad service is not served here and is not rebuilt.
// Only what the app calls is here; the app never shows an ad through it.
package com.google.android.gms.ads;

public class AdView {
    public void destroy() {
    }
}
