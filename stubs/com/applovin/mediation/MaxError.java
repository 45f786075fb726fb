// Stand-in for AppLovin MAX, an ad service that can't be had here: why a load or show failed.
package com.applovin.mediation;

/**
 * Empty here, while AppLovin's MaxError offers getCode and getMessage.
 */
public interface MaxError {
}
