/*
 * Animation listener that, once a fade-out ends, shows the blog post content and removes the view
 * that was fading.
 */
package com.app.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelnetix.app.R;

class BlogFadeOutListener extends AnimatorListenerAdapter {
    final BlogSinglePostActivity activity;
    final View view;

    BlogFadeOutListener(BlogSinglePostActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Content is made visible before the animated view is set to GONE, which also frees the
        // space that view took in the layout.
        activity.findViewById(R.id.content).setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }
}
