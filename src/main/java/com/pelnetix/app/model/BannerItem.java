/*
 * A Serializable pair of strings for one carousel slide, image and url, both null until set and
 * returned exactly as stored.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * One slide of the home banner carousel: the picture and the link a tap opens (empty = not clickable).
 */
public class BannerItem implements Serializable {
    private String image;
    private String url;

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
