// Stand-in for the AdMob advert SDK: the callbacks an AdView makes.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
