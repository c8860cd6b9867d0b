/*
 * Holds an error code, a message and a data payload listing companies and branches, each with an
 * int id and a name.
 */
package com.nt.ws.Response;

import java.util.List;

public class ResponseUserBranches {
    private int errorcode;
    private String message;
    private  data data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public ResponseUserBranches.data getData() {
        return data;
    }

    /**
     * The nesting is three levels deep and none of these classes is static. A branch or company
     * object needs an enclosing data, which in turn needs an enclosing ResponseUserBranches.
     */
    public  class data {

        private List<company> company;
        private List<branch> branch;

        public List<company> getCompany() {
            return company;
        }

        public List<branch> getBranch() {
            return branch;
        }

        /**
         * branch holds no company id, so nothing here pairs a branch with a company in the other
         * list.
         */
        public class branch {
            private int branch_id;
            private String branch_name;

            public int getBranch_id() {
                return branch_id;
            }

            public String getBranch_name() {
                return branch_name;
            }
        }

        public class company {
            private String company_name;
            private int company_id;

            public int getCompany_id() {
                return company_id;
            }

            public String getCompany_name() {
                return company_name;
            }
        }
    }
}
