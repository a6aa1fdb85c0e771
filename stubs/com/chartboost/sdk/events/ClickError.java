// Stand-in for the Chartboost SDK's ClickError, a plain value.
package com.chartboost.sdk.events;

public class ClickError {
}
