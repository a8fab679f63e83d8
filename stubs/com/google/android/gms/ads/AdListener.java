/*
 * Stand-in for the ad service's ad listener: onAdLoaded() means the banner has loaded.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
