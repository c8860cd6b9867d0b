/*
 * Carries login credentials and dkey, gcm_key and device_info values in five public fields. The
 * constructor copies its arguments unchanged, in their declared order.
 */
package com.nt.ws.Request;

public class RequestLogin {

    public String user_name;
    public String user_password;
    public String dkey;
    public String gcm_key;
    public String device_info;

    public RequestLogin(String user_name, String user_password, String dkey, String gcm_key, String device_info) {
        this.user_name = user_name;
        this.user_password = user_password;
        this.dkey = dkey;
        this.gcm_key = gcm_key;
        this.device_info = device_info;

    }
}
