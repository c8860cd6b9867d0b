package com.nt.Object;

import java.util.List;

/**
 * Reply of the mode of complaint list call: errorcode, message and the list. Read by Gson only;
 * nothing in the app calls these lists yet.
 */
public class WsModeOfComplain {
    /**
     * Gson fills these by name; a missing key leaves 0 or null.
     */
    private int errorcode;
    private String message;
    private List<Mode> data;
}
