/*
 * Provides a loading dialog configured entirely through LoadingDialogBuilder, which holds every
 * visual setting. On first call, show() builds a LoadingView from the builder, then applies the
 * builder's cancelable flag and shows the dialog. It also starts a Timer that runs
 * LoadingDialogTimerTask at the builder's frame rate. showBlocking wraps build and show for the
 * common case of a non-cancelable message.
 */
package com.pelnetix.app.dialog;

import android.content.Context;

import com.pelnetix.app.R;

import java.util.Timer;

public class LoadingDialog extends BaseDialog {

    int count = 0;

    /**
     * Replaced by a new Timer on every show() call.
     */
    Timer timer;

    /**
     * Kept by reference, so builder changes made after build() but before the first show() still
     * reach the view.
     */
    LoadingDialogBuilder builder;

    /**
     * Null until the first show(); later shows reuse the same view, so builder changes made after
     * that point are ignored.
     */
    com.w38s.dialog.view.LoadingView content;

    /**
     * Private so that instances come only from LoadingDialogBuilder.build().
     */
    private LoadingDialog(LoadingDialogBuilder builder)
    {
        super(builder.context, builder.themeRes);
        this.builder = builder;

        setOnDismissListener(new LoadingDialogDismissListener(this));
    }

    @Override
    public void show() {

        if(content == null) {
            // The width is a fraction of the screen width; on a screen 1080 pixels wide with the
            // default ratio 0.25, the dialog is 270 pixels wide.
            int dialogWidth = (int) (getScreenWidth(builder.context) * builder.widthRatio);
            content = new com.w38s.dialog.view.LoadingView(builder.context, dialogWidth, builder.backgroundColor, builder.centerRatio, builder.cornerRadius, builder.spacing, builder.strokeWidth, builder.trailRatio, builder.outerRadiusRatio, builder.innerRadiusRatio, builder.trailColor, builder.segmentColor, builder.message, builder.textSize, builder.messageColor, builder.scaleRatio, builder.segmentCount, builder.animated);
        }

        super.setContentView(content);
        // Read from the builder on every show, unlike the view settings.
        super.setCancelable(builder.cancelable);
        super.show();

        // advance the animation at the configured frame rate
        long interval = (long) (1000 / builder.framesPerSecond);
        timer = new Timer();
        // At the default 9 frames per second, 1000 / 9 is about 111.1 and is truncated to a 111 ms
        // period; the first tick also waits one period after showing.
        timer.scheduleAtFixedRate(new LoadingDialogTimerTask(this), interval, interval);
    }

    /** A loading dialog that can't be cancelled, shown while a request runs. */
    public static LoadingDialog showBlocking(Context context, int message) {
        // The message argument is a string resource id resolved through the given context.
        LoadingDialog dialog = new LoadingDialogBuilder(context)
                .setMessage(context.getString(message))
                .setCancelable(false)
                .build();
        dialog.show();
        return dialog;
    }

    /**
     * The defaults below make a box a quarter of the screen wide with 40 segments at 9 frames per
     * second; only the message and the cancelable flag have setters here.
     */
    public static class LoadingDialogBuilder
    {
        private int themeRes = R.style.ACPLDialog;
        private Context context;
        private float widthRatio = 0.25f;
        private float outerRadiusRatio = 0.55f;
        private float innerRadiusRatio = 0.27f;
        private int backgroundColor = 0xFF000000;
        private int trailColor = 0xFFFFFFFF;
        private int segmentColor = 0xFF444444;
        int strokeWidth = 12;
        private int spacing = 9;
        private float trailRatio = 0.5f;
        private float cornerRadius = 20;
        private float centerRatio = 0.5f;
        int opacity = 100;
        private float framesPerSecond = 9;
        /**
         * Stays null and is passed to LoadingView as is when setMessage is never called.
         */
        private String message = null;
        private int messageColor = 0xFFFFFFFF;
        private float scaleRatio = 0.5f;
        private float textSize = 40;

        private int segmentCount = 40;
        private boolean animated = true;
        /**
         * Defaults to false, so a dialog built without setCancelable cannot be cancelled by the
         * user.
         */
        private boolean cancelable = false;

        public LoadingDialogBuilder(Context context)
        {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String msg)
        {
            this.message = msg;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build()
        {
            // Each call makes a new dialog that shares this same builder object.
            return new LoadingDialog(this);
        }
    }

}
