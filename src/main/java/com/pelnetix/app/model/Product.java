/*
 * A Serializable bean of six strings: id, name, image, and the provider, voucher and customerId
 * texts, each null until set and returned unchanged.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * A product of the shop (phone credit, data, vouchers...) with the labels its order form shows.
 */
public class Product implements Serializable {
    /**
     * id is a String, the same type as Voucher's productId, so comparing the two needs equals
     * rather than ==.
     */
    private String id;
    private String name;
    private String image;
    /**
     * provider, voucher and customerId are plain text here, unlike Order's int providerId and
     * voucherId.
     */
    private String provider;
    private String voucher;
    private String customerId;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getVoucher() {
        return this.voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
