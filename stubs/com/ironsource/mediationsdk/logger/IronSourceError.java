// Stand-in for the ironSource error.
package com.ironsource.mediationsdk.logger;

/**
 * Empty here, unlike ironSource's IronSourceError, which carries an error code and message.
 */
public class IronSourceError {
}
