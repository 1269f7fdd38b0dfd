/*
 * When a fade-in animation ends, reports the position captured at construction back to the deposit
 * details screen, so each animation carries its own position.
 */
package com.app.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DepositFadeInEndListener extends AnimatorListenerAdapter {
    final DepositDetailsActivity activity;
    final int position;

    DepositFadeInEndListener(DepositDetailsActivity depositDetailsActivity, int i) {
        activity = depositDetailsActivity;
        position = i;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.onFadeInEnd(position);
    }
}
