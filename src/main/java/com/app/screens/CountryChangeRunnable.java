/*
 * Runnable for a country change that clears the region field, then loads the region list only when
 * the country text is exactly "Indonesia" and otherwise removes the region suggestions.
 */
package com.app.screens;

class CountryChangeRunnable implements Runnable {
    final DelayedCountryTextTask owner;

    CountryChangeRunnable(DelayedCountryTextTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.regionInput.setText("");
        if (owner.text.toString().equals("Indonesia"))
            owner.owner.activity.loadRegions();
        else
            owner.owner.activity.regionInput.setAdapter(null);
    }
}
