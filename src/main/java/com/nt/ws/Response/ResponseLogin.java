/*
 * Holds an error code, a message and, in Data, an admin's id, group id, username, first and last
 * name, email, role and a set of page_access names. Data is a non-static inner class tied to its
 * enclosing ResponseLogin, and neither class assigns any field.
 */
package com.nt.ws.Response;

import java.util.Set;

public class ResponseLogin {
    private int errorcode;
    private String message;
    private Data data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public ResponseLogin.Data getData() {
        return data;
    }

    public class Data {
        private String admin_id;
        private String admin_group_id;
        private String admin_username;
        private String admin_firstname;
        private String admin_lastname;
        private String admin_email;
        private String admin_role;
        /**
         * page_access is a Set, so each entry appears at most once and a page can be checked with
         * contains.
         */
        private Set<String> page_access;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getAdmin_group_id() {
            return admin_group_id;
        }

        public String getAdmin_username() {
            return admin_username;
        }

        public String getAdmin_firstname() {
            return admin_firstname;
        }

        public String getAdmin_lastname() {
            return admin_lastname;
        }

        public String getAdmin_email() {
            return admin_email;
        }

        public String getAdmin_role() {
            return admin_role;
        }

        public Set<String> getPage_access() {
            return page_access;
        }
    }
}
