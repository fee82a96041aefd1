// Stand-in for the Google Mobile Ads SDK (not served by any registry here): why a loaded full-screen ad could not show.
package com.google.android.gms.ads;

public class AdError {
}
