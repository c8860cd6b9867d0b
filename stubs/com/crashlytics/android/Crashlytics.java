package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (crash reporting, not served by any registry reached here).
 */
public class Crashlytics extends Kit {
}
