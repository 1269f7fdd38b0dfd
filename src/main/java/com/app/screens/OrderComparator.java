/*
 * Orders vouchers by name with String.compareTo, which is case-sensitive, so "Zeta" sorts before
 * "alpha".
 */
package com.app.screens;

import com.pelnetix.app.model.Voucher;

import java.util.Comparator;

class OrderComparator implements Comparator<Voucher> {

    final OrderActivity activity;

    OrderComparator(OrderActivity activity) {

        this.activity = activity;

    }

    @Override
    public int compare(Voucher a, Voucher b)
    {
        return a.getName().compareTo(b.getName());
    }

}
