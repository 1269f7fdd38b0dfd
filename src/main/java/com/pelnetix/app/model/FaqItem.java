/*
 * A Serializable bean pairing an int id with one FAQ title and its content, all stored and
 * returned as set.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * One question (title) and its answer (content) of the FAQ list.
 */
public class FaqItem implements Serializable {
    private int id;
    private String title;
    /**
     * content is returned as stored; nothing here formats or strips it.
     */
    private String content;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
