// Stand-in for the Chartboost SDK's StartError, a plain value.
package com.chartboost.sdk.events;

public class StartError {
}
