/*
 * A Serializable bean naming one blog category by int id, display name and slug, with a post
 * count.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * A blog category as the blog_category request returns it.
 */
public class BlogCategory implements Serializable {
    private int id;
    private String name;
    /**
     * slug is set apart from name; nothing here derives one from the other.
     */
    private String slug;
    /**
     * Stored as given, not counted here.
     */
    private int totalPosts;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return this.slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTotalPosts(int totalPosts) {
        this.totalPosts = totalPosts;
    }
}
