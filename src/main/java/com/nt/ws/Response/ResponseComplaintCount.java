/*
 * Holds an error code, a message and a Data payload. The payload keeps two separate ComplaintCount
 * lists, one for supervisor and one for employee, plus CI_Count as a string.
 */
package com.nt.ws.Response;

import com.nt.Object.ComplaintCount;

import java.util.List;

public class ResponseComplaintCount {
    private int errorcode;
    private Data data;
    private String message;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing
     * ResponseComplaintCount and cannot be created without one.
     */
    public class Data {
        private List<ComplaintCount> supervisor_complaintcount;
        private List<ComplaintCount> employee_complaintcount;
        private String CI_Count;

        public List<ComplaintCount> getSupervisor_complaintcount() {
            return supervisor_complaintcount;
        }

        public List<ComplaintCount> getEmployee_complaintcount() {
            return employee_complaintcount;
        }

        public String getCI_Count() {
            return CI_Count;
        }
    }


}
