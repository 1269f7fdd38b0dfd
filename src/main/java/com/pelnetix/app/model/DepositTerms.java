/*
 * Holds the deposit rules as a mutable bean: an open flag, overall amount limits and step, per-day
 * hour texts, and a list of payment methods that each carry their own limits. Getters use
 * different names from the setters, for example setAllowDeposit feeds isAvailable and setMin feeds
 * getMinAmount, so code that maps fields by name must follow these pairs. Nothing here validates
 * the values or applies the rules.
 */
package com.pelnetix.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Deposit rules from deposit_terms: whether deposits are open, the amount range and step, the
 * opening hours per day and the payment methods.
 */
public class DepositTerms {
    private boolean allowDeposit;
    private int min;
    private int max;
    /**
     * The amount step: with multiple 5000, 15000 is on the step and 12000 is not. This class
     * stores the value but performs no such check.
     */
    private int multiple;
    private DepositDays days;
    /**
     * Starts as an empty list, so getPaymentMethods returns an empty list, not null, until a list
     * is set; passing null to the setter removes that guarantee.
     */
    private ArrayList<DepositPaymentMethod> paymentMethods = new ArrayList<>();

    public boolean isAvailable() {
        return allowDeposit;
    }

    public void setAllowDeposit(boolean allowDeposit) {
        this.allowDeposit = allowDeposit;
    }

    public int getMinAmount() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMaxAmount() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMultipleAmount() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setDays(DepositDays days) {
        this.days = days;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes these terms.
     */
    public List<DepositPaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(ArrayList<DepositPaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * Deposit hours per day of the week, as the server words them.
     */
    public static class DepositDays {
        /**
         * One text per weekday, stored verbatim.
         */
        private String sunday;
        private String monday;
        private String tuesday;
        private String wednesday;
        private String thursday;
        private String friday;
        private String saturday;

        public void setSunday(String sunday) {
            this.sunday = sunday;
        }

        public void setMonday(String monday) {
            this.monday = monday;
        }

        public void setTuesday(String tuesday) {
            this.tuesday = tuesday;
        }

        public void setWednesday(String wednesday) {
            this.wednesday = wednesday;
        }

        public void setThursday(String thursday) {
            this.thursday = thursday;
        }

        public void setFriday(String friday) {
            this.friday = friday;
        }

        public void setSaturday(String saturday) {
            this.saturday = saturday;
        }
    }

    /**
     * One way to pay a deposit. The id is the code sent back as "payment"; a max of 0 means no
     * upper limit.
     */
    public static class DepositPaymentMethod {
        private String id;
        private String name;
        /**
         * rate, round and template are stored as given, and no computation here uses them.
         */
        private int rate;
        private int round;
        /**
         * Per-method limits kept apart from the terms' own min and max, and nothing here combines
         * them; for example, a terms min of 10000 and a method min of 50000 are both kept as they
         * are.
         */
        private int min;
        private int max;
        private String template;

        /**
         * Returns the value set with setId.
         */
        public String getCode() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setRound(int round) {
            this.round = round;
        }

        public int getMinAmount() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMaxAmount() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setTemplate(String template) {
            this.template = template;
        }
    }
}
