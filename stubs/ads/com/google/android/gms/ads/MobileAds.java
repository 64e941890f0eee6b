// Stand-in for the ad SDK, which no registry here serves: it only lets the app's calls run and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
