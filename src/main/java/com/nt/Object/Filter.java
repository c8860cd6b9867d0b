/*
 * Holds the complaint list criteria as plain strings with getters and setters and no checks; being
 * Serializable lets the whole object travel inside an Intent. Each chosen company, customer,
 * engineer or date is kept twice, so the screen that fills it must set both halves together or the
 * label shown will not match what is sent.
 */
package com.nt.Object;

import java.io.Serializable;

/**
 * Complaint list filter passed from the filter screen as the "filterobject" extra. Company,
 * customer and engineer keep the code sent to the server and the name shown; dates keep the
 * yyyy-MM-dd form sent and the dd/MM/yyyy form shown.
 */
public class Filter implements Serializable {
    /**
     * Company code sent to the server; strCompanyName beside it is only the label.
     */
    private String strCompanyCode;
    private String strCompanyName;
    private String strCustomerId;
    private String strCustomerName;
    /**
     * Model and status have no separate label field, so the same string is both shown and sent.
     */
    private String strModelNo;
    private String strStatus;
    /**
     * Engineer value sent; strEngineerName is its label.
     */
    private String strEngineer;
    private String strEngineerName;
    /**
     * A day the user picks goes here as yyyy-MM-dd and into strShowStartDate as dd/MM/yyyy; the
     * end pair below follows the same rule.
     */
    private String strStartDate;
    private String strShowStartDate;
    private String strEndDate;
    private String strShowEndDate;

    /**
     * Unset fields read as null, since no field has an initial value.
     */
    public String getStrCompanyCode() {
        return strCompanyCode;
    }

    public void setStrCompanyCode(String strCompanyCode) {
        this.strCompanyCode = strCompanyCode;
    }

    public String getStrCompanyName() {
        return strCompanyName;
    }

    public void setStrCompanyName(String strCompanyName) {
        this.strCompanyName = strCompanyName;
    }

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

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getStrEngineer() {
        return strEngineer;
    }

    public void setStrEngineer(String strEngineer) {
        this.strEngineer = strEngineer;
    }

    public String getStrEngineerName() {
        return strEngineerName;
    }

    public void setStrEngineerName(String strEngineerName) {
        this.strEngineerName = strEngineerName;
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
