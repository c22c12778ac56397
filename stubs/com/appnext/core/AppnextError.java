// Stand-in for the Appnext SDK (an ad service, not served): no ad is fetched.
package com.appnext.core;

public class AppnextError {
}
