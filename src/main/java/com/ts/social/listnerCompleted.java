package com.ts.social;

/**
 * Listener type of TiddaPersonalizedAd.listnerRV.
 */
public interface listnerCompleted {
}
