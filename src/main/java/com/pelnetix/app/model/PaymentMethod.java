/*
 * A Serializable bean for one payment choice: string id, name, template text, int rate and round,
 * and two flags, all stored as set.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * A way to pay for an order, as the server lists it under "payments".
 */
public class PaymentMethod implements Serializable {
    private String id;
    private String name;
    private String template;
    /**
     * rate and round are kept as ints and used in no calculation here.
     */
    private int rate;
    private int round;
    /**
     * Both flags default to false, so a method whose values never set them shows as enabled and
     * without a confirm button.
     */
    private boolean confirmButton;
    private boolean disabled;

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

    public String getTemplate() {
        return this.template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public boolean isConfirmButton() {
        return this.confirmButton;
    }

    public void setConfirmButton(boolean confirmButton) {
        this.confirmButton = confirmButton;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
