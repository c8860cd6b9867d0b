/*
 * Wraps a context to give a connectivity check and an alert dialog titled "FTS". The constructor
 * casts the context to Activity, so building it from a non-Activity context throws
 * ClassCastException.
 */
package com.nt.Common;

import android.app.Activity;
import android.content.Context;

import com.nt.Database.DatabaseHandler;

public class CommonClass {

    private Context context;
    private Activity activity;
    private DatabaseHandler db;
    private Prefrences mPref;

    public CommonClass(Context context) {
        this.context = context;
        activity = (Activity) context;
        db = new DatabaseHandler(context);
        mPref = new Prefrences(context);
    }

    public boolean isOnline() {
        return Utility.isOnline(context);
    }


    public void AlertMessage(String mess){
        MessageUtils.showAlert(activity, "FTS", mess);
    }

}
