/*
 * Holds a list of complaint entries together with an error code, a total_count and a message. Each
 * entry is a data object carrying the complaint number and details, two sets of customer contact
 * fields, machine and model, company, branch, group, priority, category, status and a list of
 * Image attachments. Every field in both classes has a getter and none has a setter, so values
 * arrive only by reflection or deserialization and otherwise stay at 0 or null. Both classes
 * implement Serializable.
 */
package com.nt.ws.Response;

import com.nt.Object.Image;

import java.io.Serializable;
import java.util.List;

public class ResponseComplaintInward implements Serializable {
    private List<data> data;
    private int errorcode;
    /**
     * total_count is its own field, so it can differ from the size of data; it defaults to 0 when
     * not filled.
     */
    private int total_count;
    private String message;

    public int getTotal_count() {
        return total_count;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public List<ResponseComplaintInward.data> getData() {
        return data;
    }

    /**
     * As a non-static inner class, each data instance holds a hidden reference to its enclosing
     * ResponseComplaintInward. Java serialization of a data object therefore writes that enclosing
     * object as well.
     */
    public class data implements Serializable {
        private String contact_person;


        private String contact_phone;


        private String custdesignation;
        private String contperson_2;
        private String contno_2;
        private String custemail_2;
        private String custdesignation_2;

        public List<Image> getImg_complaints() {
            return img_complaints;
        }

        /**
         * Serializing an entry also serializes this list and every Image in it. Writing fails with
         * NotSerializableException if an element is not serializable.
         */
        private List<Image> img_complaints;
        private String model_no;
        private String created_date;


        private String machine_no;
        private String comp_name;
        private String branch_name;
        /**
         * Name is capitalized, unlike the other fields, and is read through getName.
         */
        private String Name;
        private String email;
        private String priority_name;
        private String group_name;
        private String customer_name;
        private String category_name;

        /**
         * complain_no is an int, unlike the String fields around it, so an entry without a number
         * reads back as 0 rather than null.
         */
        public int getComplain_no() {
            return complain_no;
        }

        private int complain_no;
        private String complain_detail;
        private String complain_rec_by;
        private String complain_rec_from;
        private String complain_status;
        private String receivedfrom_name;

        public String getCustdesignation() {
            return custdesignation;
        }

        public String getContperson_2() {
            return contperson_2;
        }

        public String getContno_2() {
            return contno_2;
        }

        public String getCustemail_2() {
            return custemail_2;
        }

        public String getCustdesignation_2() {
            return custdesignation_2;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getComplain_detail() {
            return complain_detail;
        }

        public String getComplain_rec_by() {
            return complain_rec_by;
        }

        public String getComplain_rec_from() {
            return complain_rec_from;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getComplain_status() {
            return complain_status;
        }

        public String getPriority_name() {
            return priority_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getReceivedfrom_name() {
            return receivedfrom_name;
        }

        public String getContact_person() {
            return contact_person;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getModel_no() {
            return model_no;
        }

        public String getMachine_no() {
            return machine_no;
        }

        public String getEmail() {
            return email;
        }

        public String getBranch_name() {
            return branch_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getComp_name() {
            return comp_name;
        }

        public String getName() {
            return Name;
        }

    }

}
