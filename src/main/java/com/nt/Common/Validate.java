package com.nt.Common;

import android.util.Patterns;

/**
 * Input checks for form fields.
 */
public class Validate {

    /**
     * False for null, empty or blank text.
     */
    public static boolean isNotNull(String value) {
        return Utility.isNotNull(value);
    }

    public static boolean isNull(String value) {
        return !Utility.isNotNull(value);
    }

    public static boolean checkEmail(String email) {
        // Null fails; otherwise the whole text must match the platform email pattern, not just
        // part of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
