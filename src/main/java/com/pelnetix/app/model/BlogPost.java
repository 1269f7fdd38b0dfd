/*
 * A Serializable bean for one blog post: id, title, body, slug, author, thumbnail, date, comment
 * count and the ids of the categories it is filed under.
 */
package com.pelnetix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A blog post; categories holds the ids (as strings) of the categories it belongs to.
 */
public class BlogPost implements Serializable {
    private int id;
    private String title;
    private String content;
    private String slug;
    private String author;
    private String thumbnail;
    /**
     * Declared as ArrayList, so setCategories needs an ArrayList, while getCategoryIds hands the
     * list out widened to List.
     */
    private ArrayList<String> categories;
    private int totalComments;
    private String date;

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

    public String getSlug() {
        return this.slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this post, and it is
     * null until setCategories runs. The ids are strings, so a BlogCategory with id 7 matches the
     * entry "7", not the int 7.
     */
    public List<String> getCategoryIds() {
        return this.categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
