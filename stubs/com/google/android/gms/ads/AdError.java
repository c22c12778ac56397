// Stand-in for the Google Mobile Ads SDK (an ad service, not served): no ad is fetched.
package com.google.android.gms.ads;

/**
 * Carries no code or message here, unlike Google's AdError.
 */
public class AdError {
}
