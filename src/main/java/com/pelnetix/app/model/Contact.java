/*
 * Reuses every Testimonial field and accessor and its serializability, adding only a customer id
 * kept as a string.
 */
package com.pelnetix.app.model;

/**
 * A buyer of a voucher, as listed in the voucher's transactions: a row like a review's, with the
 * customer id where a review has its message.
 */
public class Contact extends Testimonial {
    private String customerId;

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
