/*
 * Builds and posts a high-priority notification titled with the app name, showing the given
 * message as expandable big text. The three shorter overloads pass 0 for the id, null for the
 * intent, or both, to the four-argument version. When no pending intent is given, tapping the
 * notification opens SplashActivity.
 */
package com.nt.Common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.nt.SplashActivity;
import com.nt.fts.R;

public class NotificationUtils {
    private static final String TAG = NotificationUtils.class.getSimpleName();

    public static void showNotification(Context context, String notMsg){
        showNotification(context,notMsg,0,null);
    }

    public static void showNotification(Context context, String notMsg, PendingIntent pendingIntent){
        showNotification(context,notMsg,0,pendingIntent);
    }

    public static void showNotification(Context context ,String notMsg,int notificationId){
        showNotification(context,notMsg,notificationId,null);
    }

    public static void showNotification(Context context ,String notMsg,int notificationId, PendingIntent pendingIntent){
        Log.e(TAG,"firebase : "+notMsg);

        // The default intent uses request code 0 and FLAG_UPDATE_CURRENT, so every default
        // notification shares a single PendingIntent to SplashActivity.
        if (pendingIntent==null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The launcher mipmap is decoded again on each call and used as the large icon.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setTicker(context.getString(R.string.app_name));
        // setWhen stamps the notification with the time it was built, and the ticker repeats the
        // app name.
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentText(notMsg);
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notMsg));
        // The accent colour is resolved through ContextCompat, so the primaryDark resource is read
        // the same way on older API levels.
        notificationBuilder.setColor(ContextCompat.getColor(context,R.color.primaryDark));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // A positive notificationId replaces the earlier notification with that id; otherwise the
        // id is the current time cast to int, which may be negative but is almost always new, so
        // notifications stack.
        if (notificationId>0)
            notificationManager.notify(notificationId,notificationBuilder.build());
        else
            notificationManager.notify((int)System.currentTimeMillis(),notificationBuilder.build());
    }
}
