// Stand-in for the Chartboost SDK's DismissEvent, a plain value.
package com.chartboost.sdk.events;

public class DismissEvent {
}
