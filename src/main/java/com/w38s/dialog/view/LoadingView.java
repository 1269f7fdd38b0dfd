/*
 * Draws a spinner frame from one number, step. Another thread can advance step through `setStep`,
 * and each call asks for a redraw. `onDraw` maps step onto the segment ring. The head segment is
 * step modulo segmentCount, and the trail fades behind it against the direction of travel.
 * `onMeasure` sizes the view as a size-by-size square for the ring, widened to fit the message and
 * heightened by the message block. `onDraw` keeps the ring centred in that top square.
 */
package com.w38s.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The content of the loading dialog: a rounded box with a ring of segments, a trail of lit
 * segments going round, and an optional message below it.
 */
public class LoadingView extends View {

    private final int size;
    private final int backgroundColor;
    private final float centerRatio;
    private final float cornerRadius;
    private final int spacing;
    private final float trailRatio;
    private final float outerRadiusRatio;
    private final float innerRadiusRatio;
    private final int trailColor;
    private final int segmentColor;
    private final String message;
    private final int segmentCount;
    private final boolean animated;

    /**
     * One paint serves both the filled background and the stroked segments; `onDraw` switches its
     * style between them.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Volatile so a step written on another thread is the one the UI thread reads in `onDraw`.
     */
    private volatile int step = 0;

    public LoadingView(Context context, int size, int backgroundColor, float centerRatio, float cornerRadius, int spacing, int strokeWidth, float trailRatio, float outerRadiusRatio, float innerRadiusRatio, int trailColor, int segmentColor, String message, float textSize, int messageColor, float scaleRatio, int segmentCount, boolean animated) {
        super(context);
        this.size = size;
        this.backgroundColor = backgroundColor;
        this.centerRatio = centerRatio;
        this.cornerRadius = cornerRadius;
        this.spacing = spacing;
        this.trailRatio = trailRatio;
        this.outerRadiusRatio = outerRadiusRatio;
        this.innerRadiusRatio = innerRadiusRatio;
        this.trailColor = trailColor;
        this.segmentColor = segmentColor;
        this.message = message;
        // Clamped to at least 1, because it is used as a divisor in `onDraw` for the modulo and
        // the angle.
        this.segmentCount = Math.max(1, segmentCount);
        this.animated = animated;

        // Only the stroke width and text size are scaled by scaleRatio; size, spacing and
        // cornerRadius are used as given.
        this.paint.setStrokeWidth(strokeWidth * scaleRatio);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.textPaint.setColor(messageColor);
        this.textPaint.setTextSize(textSize * scaleRatio);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the frame to draw; safe to call from any thread. */
    public void setStep(int step) {
        // When not animated, step stays 0, so the head is always segment 0.
        if (this.animated) {
            this.step = step;
            // `postInvalidate`, unlike `invalidate`, may be called off the UI thread.
            this.postInvalidate();
        }
    }

    private int messageHeight() {
        if (this.message == null || this.message.isEmpty()) {
            return 0;
        }
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        // The text's full line height plus one spacing above and one below.
        return (int) (fm.descent - fm.ascent) + 2 * this.spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.size;
        // A non-null message widens the view to the text width plus two spacings on each side,
        // never narrower than size.
        if (this.message != null) {
            width = Math.max(width, (int) this.textPaint.measureText(this.message) + 4 * this.spacing);
        }
        // The ring keeps a size-by-size square on top, and the message block sits below it.
        this.setMeasuredDimension(width, this.size + this.messageHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        this.rect.set(0, 0, width, this.getHeight());
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.paint);

        // Segments run from the inner to the outer radius around the centre of the square top part
        float cx = width * this.centerRatio;
        // cy uses size, not the view height, so the ring stays in the top square even when a
        // message adds height below.
        float cy = this.size * this.centerRatio;
        float outer = this.size / 2f * this.outerRadiusRatio;
        float inner = this.size / 2f * this.innerRadiusRatio;
        // At least one segment is always lit. Example: 12 segments with trailRatio 0.5 give a
        // trail of 6.
        int trail = Math.max(1, (int) (this.segmentCount * this.trailRatio));
        int head = this.step % this.segmentCount;

        this.paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < this.segmentCount; i++) {
            // The segmentCount is added because Java's % can return a negative value. Example:
            // head 2 and i 11 give (2 - 11 + 12) % 12 = 3.
            int behind = (head - i + this.segmentCount) % this.segmentCount;
            if (behind < trail) {
                // Fades from 255 at the head down, with a trail of 6: behind 1 gives 222, behind 3
                // gives 155, behind 5 gives 89. It never falls below 56.
                int alpha = 255 - behind * 200 / trail;
                // The trail colour's own alpha is dropped and replaced with the computed one.
                this.paint.setColor((this.trailColor & 0x00FFFFFF) | (alpha << 24));
            } else {
                this.paint.setColor(this.segmentColor);
            }
            // Segment 0 points straight up (angle -π/2), and higher indices go clockwise, because
            // screen y grows downward.
            double angle = 2 * Math.PI * i / this.segmentCount - Math.PI / 2;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, this.paint);
        }

        if (this.messageHeight() > 0) {
            // The font ascent is negative, so subtracting it puts the top of the text one spacing
            // below the square.
            float baseline = this.size + this.spacing - this.textPaint.getFontMetrics().ascent;
            canvas.drawText(this.message, width / 2f, baseline, this.textPaint);
        }
    }
}
