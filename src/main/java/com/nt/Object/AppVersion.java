/*
 * Holds one app version record as seven private fields read through getters only; with no setters
 * and no constructor parameters, a plainly constructed object keeps app_version_id at 0 and every
 * string null.
 */
package com.nt.Object;

public class AppVersion {

    private int app_version_id;
    private String app_version;
    private String app_update_flag;
    private String device_type;
    private String app_message;
    private String app_version_date;
    private String app_version_code;

    public int getApp_version_id() {
        return app_version_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getApp_update_flag() {
        return app_update_flag;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getApp_message() {
        return app_message;
    }

    public String getApp_version_date() {
        return app_version_date;
    }

    public String getApp_version_code() {
        return app_version_code;
    }
}
