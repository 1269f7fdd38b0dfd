package com.w38s.model;

/**
 * Search values of the transaction history: product key, product name, number (sid) and a date
 * range (dd-MM-yyyy). A null value is stored as "", so the getters never return null.
 */
public class SearchFilter {
    private String key = "";
    private String name = "";
    private String sid = "";
    private String fromDate = "";
    private String toDate = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? "" : sid;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate == null ? "" : fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate == null ? "" : toDate;
    }
}
