/*
 * A mutable bean for one deposit, filled by setters and read by getters, whether it comes from a
 * history row or from the full details. Fields a source does not supply keep Java defaults: 0,
 * false or null.
 */
package com.pelnetix.app.model;

/**
 * One deposit: a history row (id, amount text, payment, status, date) or the full details.
 */
public class DepositDetails {
    /**
     * Two identifiers: id is an int and invoiceId a separate string, and nothing here links them.
     */
    private int id;
    private String invoiceId;
    /**
     * amount is the number and amountStr its display text; they are set independently, so keep
     * them in step.
     */
    private int amount;
    private String amountStr;
    /**
     * paymentId, paymentLogo and payment describe the payment method as three plain strings.
     */
    private String paymentId;
    private String paymentLogo;
    private String payment;
    /**
     * status is the text form, while the five flags below are separate booleans; no code here
     * keeps the flags mutually exclusive or in line with status.
     */
    private String status;
    /**
     * expiredTime is a string returned as stored; nothing here compares it to the clock or sets
     * expired from it.
     */
    private String expiredTime;
    private boolean success;
    private boolean inProcess;
    private boolean waitingPayment;
    private boolean refund;
    private boolean expired;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentLogo() {
        return paymentLogo;
    }

    public void setPaymentLogo(String paymentLogo) {
        this.paymentLogo = paymentLogo;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInProcess(boolean inProcess) {
        this.inProcess = inProcess;
    }

    public boolean isWaitingPayment() {
        return waitingPayment;
    }

    public void setWaitingPayment(boolean waitingPayment) {
        this.waitingPayment = waitingPayment;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
