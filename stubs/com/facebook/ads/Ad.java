/* Stand-in for the ad network SDK (com.facebook.ads): no network, no real ads; see README. */
package com.facebook.ads;

public interface Ad {
}
