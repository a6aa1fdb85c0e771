// Stand-in for the Chartboost SDK's ShowError, a plain value.
package com.chartboost.sdk.events;

public class ShowError {
}
