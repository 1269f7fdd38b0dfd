/*
 * A Serializable bean for one testimonial row, with flags for whether it is the user's own and
 * whether it is published, plus a text date and an int timestamp; Contact extends it.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * A customer's testimonial or voucher review: who wrote it, the text and the date.
 */
public class Testimonial implements Serializable {
    private int id;
    /**
     * The field is named isUser, so its setter is setIsUser and its getter isUser, and code that
     * fills it by name must use that spelling.
     */
    private boolean isUser;
    private String name;
    private String phone;
    private String message;
    private String date;
    private boolean published;
    /**
     * A 32-bit int, so values above 2147483647 cannot be held; it is set apart from the date text.
     */
    private int timestamp;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isUser() {
        return this.isUser;
    }

    public void setIsUser(boolean isUser) {
        this.isUser = isUser;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isPublished() {
        return this.published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
