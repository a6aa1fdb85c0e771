// Stand-in for the Chartboost SDK's CacheError, a plain value.
package com.chartboost.sdk.events;

public class CacheError {
}
