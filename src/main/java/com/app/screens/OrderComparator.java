package com.app.screens;

import com.pelnetix.app.model.Favorite;

import java.util.Comparator;

class OrderComparator implements Comparator<Favorite> {

    final OrderActivity activity;

    OrderComparator(OrderActivity activity) {

        this.activity = activity;

    }

    @Override
    public int compare(Favorite a, Favorite b)
    {
        // Sorts by name with String.compareTo, which is case-sensitive: "Zed" sorts before "abc".
        return a.getName().compareTo(b.getName());
    }

}
