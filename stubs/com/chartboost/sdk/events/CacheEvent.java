// Stand-in for the Chartboost SDK's CacheEvent, a plain value.
package com.chartboost.sdk.events;

public class CacheEvent {
}
