// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad is fetched.
package com.facebook.ads;

/**
 * Carries no error code or message here, unlike Facebook's AdError.
 */
public class AdError {
}
