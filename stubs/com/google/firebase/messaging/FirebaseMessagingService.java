package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Stand-in for Firebase Cloud Messaging's service (not served by any registry reached here). The push
 * service itself is not rebuilt: a push broadcast that reaches the app (GcmBroadcastReciever starts this
 * service with it) is turned into a RemoteMessage and handed to onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
