/*
 * A mutable bean for one delivery option: string id, name, a delivery estimate text, and two
 * amounts, each held as an int and as a display text.
 */
package com.pelnetix.app.model;

/**
 * A delivery service offered for a shipped order, with its cost and the amount to pay.
 */
public class Courier {
    private String id;
    private String name;
    /**
     * cost and costText are set independently, as are paymentAmount and paymentAmountText, so code
     * changing a number must also set its text.
     */
    private int cost;
    private String costText;
    /**
     * estimation is free text, null until set and returned as stored.
     */
    private String estimation;
    private int paymentAmount;
    private String paymentAmountText;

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

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getCostText() {
        return this.costText;
    }

    public void setCostText(String costText) {
        this.costText = costText;
    }

    public String getEstimation() {
        return this.estimation;
    }

    public void setEstimation(String estimation) {
        this.estimation = estimation;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentAmountText() {
        return this.paymentAmountText;
    }

    public void setPaymentAmountText(String paymentAmountText) {
        this.paymentAmountText = paymentAmountText;
    }
}
