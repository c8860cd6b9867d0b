/*
 * Holds an error code, a message and a Data payload with one list of ComplaintCount rows and a
 * CI_Count string. ResponseComplaintCount, by contrast, splits its counts into two lists.
 */
package com.nt.ws.Response;

import com.nt.Object.ComplaintCount;

import java.util.List;

public class ResponseManagementComplaintCount {

    private int errorcode;
    private  Data data;
    private String message;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public ResponseManagementComplaintCount.Data getData() {
        return data;
    }

    /**
     * Being a non-static inner class, Data needs an enclosing ResponseManagementComplaintCount.
     */
    public class Data {


        private String CI_Count;

        public List<ComplaintCount> getManagement_complaintCount() {
            return management_complaintCount;
        }

        private List<ComplaintCount> management_complaintCount;

        public String getCI_Count() {
            return CI_Count;
        }

    }


}
