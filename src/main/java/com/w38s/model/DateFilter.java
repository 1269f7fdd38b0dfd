/*
 * Holds two date strings. The setters turn null into "", so callers can test isEmpty() without a
 * null check.
 */
package com.w38s.model;

/**
 * Rentang tanggal filter (format dd-MM-yyyy). A null date is stored as "", so the getters never
 * return null.
 */
public class DateFilter {
    private String fromDate = "";
    private String toDate = "";

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        // The text is stored as given, with no format check.
        this.fromDate = fromDate == null ? "" : fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate == null ? "" : toDate;
    }
}
