package com.nt.Object;

/**
 * Reply that carries only a status: errorcode 1 is success.
 */
public class WsSingleResponce {
    /**
     * Gson leaves this at 0 when the key is missing, which does not read as success.
     */
    private int errorcode;
    private String message;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }
}
