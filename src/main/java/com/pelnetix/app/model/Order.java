/*
 * Holds one order as a mutable bean filled by setters and read by getters: what was bought, how it
 * was paid, its state, and for shipped goods the addresses, courier and tracking data. Status is
 * kept twice, as text and as six independent flags, and needsTestimonial reads only the success
 * flag. Every String field starts as an empty string, while the Address and Courier fields start
 * null.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * One transaction (an order placed in the shop), as listed in the history and shown on the
 * details screen. Serializable so it can travel as an intent extra (ContactUsActivity).
 */
public class Order implements Serializable {
    private int id;
    /**
     * String fields default to "" rather than null, so a getter returns empty text for a value
     * that was never set, unless a setter stored null.
     */
    private String imageUrl = "";
    private String productId = "";
    private String productName = "";
    /**
     * providerId and provider are set independently, as are voucherId and voucher, and nothing
     * keeps an id matching its name.
     */
    private int providerId;
    private String provider = "";
    private int voucherId;
    private String voucher = "";
    /**
     * weight is text here, unlike Voucher's int weight, so moving a value between them needs a
     * conversion such as String.valueOf(250).
     */
    private String weight = "";
    private String paymentId = "";
    private String paymentLogo = "";
    private String paymentName = "";
    private String customerId = "";
    private String phone = "";
    /**
     * quantity defaults to 0 when unset, and nothing bounds it.
     */
    private int quantity;
    /**
     * originalAmount and priceStr are both strings set independently, and no arithmetic is done on
     * them here.
     */
    private String originalAmount = "";
    private String priceStr = "";
    private String date = "";
    /**
     * status and statusInfo are free text; nothing here derives them from the flags or the flags
     * from them.
     */
    private String status = "";
    private String sn = "";
    private String statusInfo = "";
    private String expiredTime = "";
    /**
     * Six separate booleans, all false by default. No code here keeps only one of them true, so an
     * order reports both success and refund if both were set.
     */
    private boolean success;
    private boolean inProcess;
    private boolean waitingPayment;
    private boolean refund;
    private boolean expired;
    private boolean cancel;
    /**
     * The Address and Courier fields start null and stay null when never set, so callers must
     * check getDestinationAddress and getCourier before use.
     */
    private Address originAddress;
    private Address destinationAddress;
    private Courier courier;
    /**
     * awbNumber and deliveryStatus default to empty text, so an order without delivery data yields
     * "" from their getters.
     */
    private String awbNumber = "";
    private String deliveryStatus = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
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

    public boolean isInProcess() {
        return inProcess;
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

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setOriginAddress(Address originAddress) {
        this.originAddress = originAddress;
    }

    public Address getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(Address destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public Courier getCourier() {
        return courier;
    }

    public void setCourier(Courier courier) {
        this.courier = courier;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * Only a successful order can get a testimonial.
     */
    public boolean needsTestimonial() {
        // Mirrors the success field exactly: setSuccess(true) makes this return true, and the
        // other flags, even refund or cancel, do not change it.
        return success;
    }
}
