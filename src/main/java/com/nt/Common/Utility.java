package com.nt.Common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nt.Database.DatabaseHandler;
import com.nt.LoginActivity;
import com.nt.fts.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers. Pictures live as bare file names under MEDIA_STORAGE_DIR, the ANDROIDFTS folder
 * the camera code writes to.
 */
public class Utility {

    /**
     * The path is fixed at class load; this line does not create the folder.
     */
    public static final File MEDIA_STORAGE_DIR = new File(Environment.getExternalStorageDirectory(), "ANDROIDFTS");
    /**
     * The trailing slash lets callers append a bare file name.
     */
    public static final String MEDIA_STORAGE_PATH = MEDIA_STORAGE_DIR.getPath() + "/";

    private final Context context;

    public Utility(Context context) {
        this.context = context;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * False for null, empty or blank text.
     */
    public static boolean isNotNull(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token still lets the keyboard close.
        hideKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    /**
     * Does nothing when view is null.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks for confirmation, then clears the stored login and the whole local database (unsynced
     * records included) and opens the login screen as a new task.
     */
    public static void logout(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.appicon)
                .setTitle(R.string.logout)
                .setMessage(R.string.request_for_logout)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the login and the database are cleared before the login screen
                        // starts, so nothing of the old session is left to load.
                        new Prefrences(activity).logout();
                        new DatabaseHandler(activity).dropDatabase();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // CLEAR_TASK with NEW_TASK removes every activity of the old session, so
                        // Back cannot return to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Server date and time ("yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd") as display text,
     * "dd/MM/yyyy hh:mm a" or "dd/MM/yyyy". Text in neither form is returned as it is.
     */
    public static String convertDate(String date) {
        // The longer pattern goes first: parse ignores trailing text, so the date-only pattern
        // would also accept a date-time and drop its time. For example, hour 14 shows as 02 PM,
        // and the seconds are dropped.
        String shown = reformat(date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm a");
        if (shown == null) {
            shown = reformat(date, "yyyy-MM-dd", "dd/MM/yyyy");
        }
        return shown == null ? date : shown;
    }

    /**
     * Invoice date (dd/MM/yyyy or yyyy-MM-dd) as dd/MM/yyyy, or "" when it cannot be parsed.
     */
    public static String convertInvoiceDate(String date) {
        // Parsing into the same pattern rejects impossible days and adds a missing leading zero to
        // a one-digit day or month.
        String shown = reformat(date, "dd/MM/yyyy", "dd/MM/yyyy");
        if (shown == null) {
            // yyyy-MM-dd text fails the first pattern, because its leading year is not a valid day
            // under strict parsing.
            shown = reformat(date, "yyyy-MM-dd", "dd/MM/yyyy");
        }
        return shown == null ? "" : shown;
    }

    private static String reformat(String date, String from, String to) {
        // Null input is treated like unparseable text, so callers fall back the same way.
        if (date == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat(from, Locale.ENGLISH);
        in.setLenient(false);
        try {
            // The input is trimmed first, and text after a matching prefix is ignored by parse.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(in.parse(date.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A new file name, not a Uri: prefix, time to the millisecond and ".jpeg", for example
     * "Item_20200305_141502_123.jpeg".
     */
    public static String getOutputMediaFileName(String prefix) {
        // The millisecond stamp keeps two pictures taken in the same second apart. Names are
        // distinct only across milliseconds.
        return prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + ".jpeg";
    }

    /**
     * The picture at path, decoded at a power-of-two reduction so its longer side is at most
     * 512 pixels; null when it cannot be decoded.
     */
    public static Bitmap Preview(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without pixels. An unreadable file
        // leaves them at -1, so the loop ends at scale 1 and the decode below returns null.
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // Example: 3000 px gives 3000/4 = 750 > 512, then 3000/8 = 375, so scale ends at 8.
        while (Math.max(options.outWidth, options.outHeight) / scale > 512) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        // The decoder works in powers of two for inSampleSize, which is why scale doubles.
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, at the largest JPEG size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * GPS-off prompt. Yes opens the location settings for a result (request code 1009), so the
     * activity continues in onActivityResult; No closes the activity.
     */
    public void showSettingsAlert(final Activity activity) {
        // The dialog is built on the constructor's context, while the result and finish go to the
        // activity passed in.
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1009);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
