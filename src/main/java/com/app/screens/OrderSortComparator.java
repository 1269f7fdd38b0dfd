/*
 * Compares two Voucher objects by price for sorting; for example, prices 5000 and 7000 give -2000,
 * which puts o1 first.
 */
package com.app.screens;

import java.util.Comparator;

import com.pelnetix.app.model.Voucher;

/**
 * Orders favorites by ascending getPrice().
 */
class OrderSortComparator implements Comparator<Voucher> {

    final OrderActivity activity;

    OrderSortComparator(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Voucher o1, Voucher o2) {
        return o1.getPrice() - o2.getPrice();
    }
}
