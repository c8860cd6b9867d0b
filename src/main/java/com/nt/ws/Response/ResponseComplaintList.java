/*
 * Holds two complaint lists, the user's own and the assigned ones, with a total for each and two
 * lists of count rows keyed by waiting_status. The nested types are non-static inner classes, so
 * every instance belongs to an enclosing ResponseComplaintList. Nothing in this class assigns a
 * field, so values come by reflection or stay at 0 and null.
 */
package com.nt.ws.Response;

import com.nt.Object.Complaint;

import java.util.ArrayList;

public class ResponseComplaintList {

    public int getMycomplaints_count() {
        return mycomplaints_count;
    }

    private int mycomplaints_count;
    private int assignedcomplaint_count;

    public int getAssignedcomplaint_count() {
        return assignedcomplaint_count;
    }

    private int errorcode;
    private data data;
    /**
     * Each of these fields shares its name with its element type. The qualified return types in
     * the getters name the nested classes, not the fields.
     */
    private ArrayList<filtermycomplaint_count> filtermycomplaint_count;
    private ArrayList<filterassigned_count> filterassigned_count;

    public ArrayList<ResponseComplaintList.filtermycomplaint_count> getFiltermycomplaint_count() {
        return filtermycomplaint_count;
    }

    public ArrayList<ResponseComplaintList.filterassigned_count> getFilterassigned_count() {
        return filterassigned_count;
    }

    /**
     * filterassigned_count and filtermycomplaint_count have the same two fields but are distinct
     * types, so a row of one cannot go into the other's list.
     */
    public class filterassigned_count {
        public int getTotal_rows() {
            return total_rows;
        }

        private int total_rows;

        public String getWaiting_status() {
            return waiting_status;
        }

        private String waiting_status;

    }
    public class filtermycomplaint_count {
        public int getTotal_rows() {
            return total_rows;
        }

        private int total_rows;

        public String getWaiting_status() {
            return waiting_status;
        }

        private String waiting_status;

    }



    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public ResponseComplaintList.data getData() {
        return data;
    }

    private String message;
    public class data {
        public ArrayList<Complaint> getMyComplaints() {
            return myComplaints;
        }

        public ArrayList<Complaint> getAssignedComplaints() {
            return assignedComplaints;
        }

        private ArrayList<Complaint> myComplaints;

        private ArrayList<Complaint> assignedComplaints;

    }
}
