/*
 * Carries history search criteria as Serializable strings so they can ride in an Intent; unlike
 * Filter it has no company, status or engineer fields.
 */
package com.nt.Object;

import java.io.Serializable;

/**
 * History filter passed as the "filterobject" extra. Dates keep the yyyy-MM-dd form sent and
 * the dd/MM/yyyy form shown.
 */
public class HistoryFilter implements Serializable {
    /**
     * Customer id sent to the server; strCustomerName is the matching label and should be set with
     * it.
     */
    private String strCustomerId;
    private String strCustomerName;
    /**
     * Model number has no label field; one string is shown and sent.
     */
    private String strModelNo;
    /**
     * Start and end each come in two forms that must describe the same day; fields left unset read
     * as null.
     */
    private String strStartDate;
    private String strShowStartDate;
    private String strEndDate;
    private String strShowEndDate;

    public String getStrCustomerId() {
        return strCustomerId;
    }

    public void setStrCustomerId(String strCustomerId) {
        this.strCustomerId = strCustomerId;
    }

    public String getStrCustomerName() {
        return strCustomerName;
    }

    public void setStrCustomerName(String strCustomerName) {
        this.strCustomerName = strCustomerName;
    }

    public String getStrModelNo() {
        return strModelNo;
    }

    public void setStrModelNo(String strModelNo) {
        this.strModelNo = strModelNo;
    }

    public String getStrStartDate() {
        return strStartDate;
    }

    public void setStrStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
    }

    public String getStrShowStartDate() {
        return strShowStartDate;
    }

    public void setStrShowStartDate(String strShowStartDate) {
        this.strShowStartDate = strShowStartDate;
    }

    public String getStrEndDate() {
        return strEndDate;
    }

    public void setStrEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
    }

    public String getStrShowEndDate() {
        return strShowEndDate;
    }

    public void setStrShowEndDate(String strShowEndDate) {
        this.strShowEndDate = strShowEndDate;
    }
}
