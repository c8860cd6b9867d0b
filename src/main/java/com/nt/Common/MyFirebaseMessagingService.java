/*
 * Turns incoming Firebase messages into status-bar notifications, and keeps the device push key in
 * the default shared preferences. onMessageReceived copies the company, branch and complaint ids
 * from a data payload into static fields and then calls displayNotification. That method reads
 * those fields to choose the screen to open: complaint details when a complaint id is present,
 * otherwise the dashboard for a stored user or the login screen. A message with both a data
 * payload and a notification payload leads to two displayNotification calls. Both post under id 1,
 * so the second replaces the first.
 */
package com.nt.Common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nt.ComplaintDetailsActivity;
import com.nt.DashboardActivity;
import com.nt.LoginActivity;
import com.nt.fts.R;

/**
 * The three static ids are set by every message (emptied by one without data) and read by
 * displayNotification, so they hold the values of the last message received.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String TAG = "Notification Service";

    /**
     * getSessionPushKey returns null until setSessionPushKey has stored a key.
     */
    public static final String PUSH_KEY = "push_key";
    /**
     * These four keys are written by addNewNotification into the "UserPref" preferences file,
     * which is separate from the default preferences that hold PUSH_KEY.
     */
    protected static final String PUSH_NOT_SUBJECT = "notSubject";
    protected static final String PUSH_NOT_MSG = "notMsg";
    protected static final String PUSH_NOT_URL = "notUrl";
    protected static final String PUSH_NOT_READ = "notRead";
    protected static String strCompanyId = "";
    protected static String strBranchId = "";
    protected static String strComplaintId = "";

    public static void setSessionPushKey(Context context, String pushKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PUSH_KEY, pushKey);
        editor.apply();
    }

    public static String getSessionPushKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PUSH_KEY, null);
    }


    /**
     * Both branches build the same high-priority notification on channel "CHANNEL_1" and post it
     * under the fixed id 1, so each new notification replaces the one before it. The branches
     * differ only in the target activity, the extras they pass and whether a large icon is set.
     */
    private static void displayNotification(final Context context, final String notMsg) {

        // The preferences are read only by the else branch, to choose between the dashboard and
        // the login screen.
        Prefrences prefrences = new Prefrences(context);
        if (Utility.isNotNull(strComplaintId)) {

            Intent intent = new Intent(context, ComplaintDetailsActivity.class);
            // SINGLE_TOP with CLEAR_TOP removes any activities above an existing instance of the
            // target and delivers the intent to that instance through onNewIntent, instead of
            // stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Message", notMsg);
            intent.putExtra("Complain_no", strComplaintId);
            intent.putExtra("Company_id", strCompanyId);
            intent.putExtra("Branch_id", strBranchId);
            intent.putExtra("Notification", 1);
            intent.putExtra("Complain_status","accept");

            // With request code 0 and FLAG_UPDATE_CURRENT, every notification that opens the same
            // activity shares one PendingIntent. The extras of the newest message therefore
            // overwrite those of an earlier notification that is still showing.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);

            // Notification channels exist only from API 26. Creating a channel again with an
            // existing id keeps the importance the user has set, so this call can safely run on
            // every message. Below API 26 the builder ignores the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "CHANNEL_1";
                CharSequence name = "FTS channel";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name,importance);
                channel.setShowBadge(true);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            //Then create notification
            android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context,"CHANNEL_1");
            // setPriority only affects devices below API 26; from API 26 the channel's
            // IMPORTANCE_HIGH governs instead. setNumber always sets the badge count to 3.
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notMsg)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(notMsg))
                    .setColor(Color.parseColor("#F8C303"))
                    .setNumber(3);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notificationBuilder.build());

        } else {

            Intent intent;
            // With no complaint id, a non-empty stored user id opens the dashboard; otherwise the
            // login screen opens.
            if (Utility.isNotNull(prefrences.getUserId())) {
                intent = new Intent(context, DashboardActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Message", notMsg);
            intent.putExtra("Notification", 1);


            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "CHANNEL_1";
                CharSequence name = "FTS channel";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name,importance);
                channel.setShowBadge(true);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            //Then create notification
            android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context,"CHANNEL_1");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(notMsg)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(notMsg))
                    .setColor(Color.parseColor("#F8C303"))
                    .setNumber(3);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notificationBuilder.build());

        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // getData returns an empty map when the message has no data payload. A key missing from a
        // non-empty payload sets its field to null, because Map.get returns null.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            strCompanyId = remoteMessage.getData().get("company_id");
            strBranchId = remoteMessage.getData().get("branch_id");
            strComplaintId = remoteMessage.getData().get("complain_id");
            displayNotification(getApplicationContext(), remoteMessage.getData().get("message"));
        } else {
            // Clearing the ids stops a later notification-only message from opening the complaint
            // named by an earlier data message.
            strComplaintId = strCompanyId = strBranchId = "";
        }

        // Firebase passes notification payloads to this method only while the app is in the
        // foreground. In the background the system shows them itself.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            displayNotification(getApplicationContext(), remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Saves one notification's subject, message and icon value in the private "UserPref" file with
     * the read flag set to true. Each call overwrites the previous one, so only the last
     * notification is kept.
     */
    private void addNewNotification(Context context, String subject, String msg, String icon) {
         SharedPreferences sharedPreferences = context.getSharedPreferences("UserPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PUSH_NOT_SUBJECT, subject);
        editor.putString(PUSH_NOT_MSG, msg);
        editor.putString(PUSH_NOT_URL, icon);
        editor.putBoolean(PUSH_NOT_READ, true);
        editor.apply();
    }


}
