/*
 * Wraps short toasts and AlertDialogs that have a single OK button. Each takes either a string
 * resource id or literal text. The int overloads resolve the id first, so a number passed as the
 * message is read as a resource id. Only the listener variant reports OK back to the caller. The
 * others pass a null handler, so OK just closes the dialog.
 */
package com.nt.Common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.nt.fts.R;

/**
 * Toasts and simple OK alerts.
 */
public class MessageUtils {

    /**
     * Callback for the OK button of the non-cancelable alert.
     */
    public interface OnOkClickListener {
        void onOkClick();
    }

    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, int message) {
        // Resolves the resource to text, then uses the plain-text alert.
        showAlert(context, context.getString(message));
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Not cancelable: the only way out is OK, which calls the listener.
     */
    public static void showAlert(Context context, String message, final OnOkClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must be non-null. It runs once, when OK is pressed.
                        listener.onOkClick();
                    }
                })
                .show();
    }
}
