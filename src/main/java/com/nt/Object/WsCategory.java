package com.nt.Object;

import java.util.List;

/**
 * Reply of the Category list call: errorcode, message and the list. Read by Gson only;
 * nothing in the app calls these lists yet.
 */
public class WsCategory {
    /**
     * Gson fills these by name; a missing key leaves 0 or null.
     */
    private int errorcode;
    private String message;
    private List<Category> data;
}
