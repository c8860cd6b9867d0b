package com.nt.Object;

import java.util.List;

/**
 * Reply of the Priority list call: errorcode, message and the list. Read by Gson only;
 * nothing in the app calls these lists yet.
 */
public class WsPriority {
    /**
     * Gson fills these by name; a missing key leaves 0 or null.
     */
    private int errorcode;
    private String message;
    private List<Priority> data;
}
