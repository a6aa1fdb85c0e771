// Stand-in for the Chartboost SDK's ImpressionEvent, a plain value.
package com.chartboost.sdk.events;

public class ImpressionEvent {
}
