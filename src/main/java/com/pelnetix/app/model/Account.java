/*
 * Holds one user's profile, balance, registration data and security settings as a mutable bean,
 * filled through setters and read through getters. Account and its nested Security are both
 * Serializable, so an account and its settings are written out whole by Java serialization. No
 * method checks or converts anything: each value is kept exactly as set, and unset fields keep
 * Java defaults.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * The signed-in user's account as read from "account_details"; passed between screens as the
 * "account" extra.
 */
public class Account implements Serializable {
    private int id;
    private String username;
    private String name;
    private String email;
    private String gender;
    private String phone;
    private String address;
    /**
     * balance is the number and balanceStr a display text. Their setters are independent, so code
     * that changes one must also set the other to keep them in agreement.
     */
    private int balance;
    private String balanceStr;
    private String status;
    private String type;
    /**
     * Security must stay Serializable: Account is Serializable, and writing an Account whose
     * security is a non-serializable object would throw NotSerializableException.
     */
    private Security security;
    private int totalTrx;
    private String regDate;

    /**
     * Creates an empty account in which ints are 0 and strings and security are null until the
     * setters run, so getSecurity may return null.
     */
    public Account() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBalanceStr(String balanceStr) {
        this.balanceStr = balanceStr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Security getSecurity() {
        return this.security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public void setTotalTrx(int totalTrx) {
        this.totalTrx = totalTrx;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    /**
     * The "data" part of the account: verification flags and the security options.
     */
    public static class Security implements Serializable {
        /**
         * Three separate verification flags, each false by default and set on its own.
         */
        private boolean phoneVerified;
        private boolean emailVerified;
        private boolean ktpVerified;
        /**
         * otp and orderVerifyPassword are plain strings returned as stored and null until set;
         * loginNotify defaults to false.
         */
        private String otp;
        private boolean loginNotify;
        private String orderVerifyPassword;

        public Security() {
        }

        public void setPhoneVerified(boolean phoneVerified) {
            this.phoneVerified = phoneVerified;
        }

        public void setEmailVerified(boolean emailVerified) {
            this.emailVerified = emailVerified;
        }

        public void setKtpVerified(boolean ktpVerified) {
            this.ktpVerified = ktpVerified;
        }

        public String getOtp() {
            return this.otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public boolean isLoginNotify() {
            return this.loginNotify;
        }

        public void setLoginNotify(boolean loginNotify) {
            this.loginNotify = loginNotify;
        }

        public String getOrderVerifyPassword() {
            return this.orderVerifyPassword;
        }

        public void setOrderVerifyPassword(String orderVerifyPassword) {
            this.orderVerifyPassword = orderVerifyPassword;
        }
    }
}
