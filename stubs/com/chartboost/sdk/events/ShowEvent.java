// Stand-in for the Chartboost SDK's ShowEvent, a plain value.
package com.chartboost.sdk.events;

public class ShowEvent {
}
