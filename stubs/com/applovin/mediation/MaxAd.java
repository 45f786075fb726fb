// Stand-in for AppLovin MAX, an ad service that can't be had here: an ad that was loaded.
package com.applovin.mediation;

/**
 * Empty here, while AppLovin's MaxAd declares getters such as getAdUnitId.
 */
public interface MaxAd {
}
