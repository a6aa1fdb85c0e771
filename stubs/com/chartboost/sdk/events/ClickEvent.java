// Stand-in for the Chartboost SDK's ClickEvent, a plain value.
package com.chartboost.sdk.events;

public class ClickEvent {
}
