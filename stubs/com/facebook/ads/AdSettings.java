/* Stand-in for the ad network SDK (com.facebook.ads): no network, no real ads; see README. */
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    /** Nothing to set up offline. */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
