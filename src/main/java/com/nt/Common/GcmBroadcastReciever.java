/*
 * Takes a broadcast, points its intent at MyFirebaseMessagingService, starts that service while
 * holding a wake lock, and then reports RESULT_OK back to the sender.
 */
package com.nt.Common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReciever extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(), MyFirebaseMessagingService.class.getName()))));
        setResultCode(Activity.RESULT_OK);
    }
}
