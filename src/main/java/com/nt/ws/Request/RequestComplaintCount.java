/*
 * Carries a user role, user id, longitude, latitude and group id in public fields. The coordinates
 * are kept as text rather than numbers, and the constructor takes longitude before latitude.
 */
package com.nt.ws.Request;

public class RequestComplaintCount {
    public String user_role;

    public RequestComplaintCount(String user_role, String user_id, String longitude, String latitude, String group_id) {
        this.user_role = user_role;
        this.user_id = user_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.group_id = group_id;
    }

    public String user_id;
    public String longitude;
    public String latitude;
    public String group_id;
}
