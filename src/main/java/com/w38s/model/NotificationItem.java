/*
 * Holds one notification: a numeric id, title, message, link, the date as text, and read, feedback
 * and admin flags. The string fields start as "", so a fresh item never returns null. The setters
 * store whatever they are given, null included.
 */
package com.w38s.model;

/**
 * One notification of the signed-in user.
 */
public class NotificationItem {
    private int id;
    private String title = "";
    private String message = "";
    private String link = "";
    private boolean alreadyRead;
    private boolean feedback;
    private boolean forAdmin;
    /**
     * The date stays as the text it was given; nothing here parses or checks it.
     */
    private String date = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isAlreadyRead() {
        return alreadyRead;
    }

    public void setAlreadyRead(boolean alreadyRead) {
        this.alreadyRead = alreadyRead;
    }

    public void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }

    public void setForAdmin(boolean forAdmin) {
        this.forAdmin = forAdmin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
