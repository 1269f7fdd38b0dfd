/*
 * A Serializable bean for one voucher: int id, code, name, thumbnail, price as both an int and a
 * display text, shipping and weight, the allowed quantity range, provider id and name, product id
 * and shipping origin text.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * A voucher of a product: the item a customer buys, shown in lists and favourites.
 */
public class Voucher implements Serializable {
    private int id;
    private String code;
    private String name;
    private String imageThumbnail;
    /**
     * price and priceStr are set independently, so code changing the number must also set the text
     * to keep them in agreement.
     */
    private int price;
    private String priceStr;
    /**
     * shipping and weight are plain ints stored as given, and no total is computed here.
     */
    private int shipping;
    private int weight;
    /**
     * minQty and maxQty are kept as given: nothing here checks that minQty <= maxQty or limits a
     * quantity to that range, so a min of 1 and a max of 5 are simply stored.
     */
    private int minQty;
    private int maxQty;
    private int providerId;
    private String providerName;
    /**
     * productId is a string, while providerId is an int.
     */
    private String productId;
    /**
     * shippingFrom is free text, null until set.
     */
    private String shippingFrom;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageThumbnail() {
        return this.imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceStr() {
        return this.priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public int getShipping() {
        return this.shipping;
    }

    public void setShipping(int shipping) {
        this.shipping = shipping;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getMinQty() {
        return this.minQty;
    }

    public void setMinQty(int minQty) {
        this.minQty = minQty;
    }

    public int getMaxQty() {
        return this.maxQty;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }

    public int getProviderId() {
        return this.providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return this.providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShippingFrom(String shippingFrom) {
        this.shippingFrom = shippingFrom;
    }
}
