// Stand-in for the AdMob advert SDK: no advert service is reached and no advert content is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        // No advert service to set up.
    }
}
