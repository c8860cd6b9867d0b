package com.nt.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date checks for the filter screens.
 */
public class DateTimeUtils {

    /**
     * Both dates as dd/MM/yyyy. True when start is not after end (the same day passes); false when
     * either date cannot be parsed.
     */
    public static boolean compareDate(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Strict parsing rejects impossible days, such as the 31st of February, instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            return !format.parse(start).after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }
}
