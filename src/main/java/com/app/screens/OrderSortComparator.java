package com.app.screens;

import java.util.Comparator;

import com.pelnetix.app.model.Favorite;

/**
 * Orders favorites by ascending getPrice().
 */
class OrderSortComparator implements Comparator<Favorite> {

    final OrderActivity activity;

    OrderSortComparator(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Favorite o1, Favorite o2) {
        return o1.getPrice() - o2.getPrice();
    }
}
