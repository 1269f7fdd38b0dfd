/*
 * Runs the province step of EditProfileActivity through task.owner.activity, using the text
 * captured by DelayedTextTask.
 */
package com.app.screens;

/**
 * Reacts to the province text once its timer delay has passed.
 */
class ProvinceChangeRunnable implements Runnable {
    final DelayedTextTask task;

    ProvinceChangeRunnable(DelayedTextTask t) {
        task = t;
    }

    @Override
    public void run() {
        // The city field and its suggestions are cleared before a new province is chosen.
        task.owner.activity.cityInput.setText("");
        task.owner.activity.cityInput.setAdapter(null);
        // Only the exact country text "Indonesia" leads to a province lookup; any other country
        // sets provinceIndex to -1 and loads no cities.
        if (task.owner.activity.countryInput.getText().toString().equals("Indonesia")) {
            // indexOf gives -1 when the text matches no known province name.
            task.owner.activity.provinceIndex = task.owner.activity.provinceNames.indexOf(task.text.toString());
            task.owner.activity.loadCities();
        } else task.owner.activity.provinceIndex = -1;
    }
}
