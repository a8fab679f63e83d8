/*
 * Stand-in for the ad service's ad listener: a() means the banner has loaded.
 */
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }
}
