/*
 * Stand-in for Crashlytics (crash reporting, a remote service that can't be had here).
 * The app only hands an instance to Fabric.with; nothing is reported anywhere.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
