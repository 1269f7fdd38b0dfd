/*
 * Adds three text search terms to DateFilter's date range. Every setter turns null into "", so
 * callers can compare or send the values without checking for null first.
 */
package com.w38s.model;

/**
 * Search values of the transaction history: product key, product name, number (sid), with the date
 * range of DateFilter. A null value is stored as "", so the getters never return null.
 */
public class SearchFilter extends DateFilter {
    private String key = "";
    private String name = "";
    private String sid = "";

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
}
