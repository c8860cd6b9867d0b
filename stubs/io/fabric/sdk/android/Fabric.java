package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's start-up call (crash reporting, not served by any registry reached here): it
 * reports nothing anywhere.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
