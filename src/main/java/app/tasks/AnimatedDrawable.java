/*
 * setRunning switches the animation on and off. While running, draw both paints the arc and keeps
 * a frame loop going through scheduleSelf and invalidateSelf.
 */
package app.tasks;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Progress spinner: an arc that turns once a second. While running, each draw advances the angle
 * from the clock and schedules the next frame; stopped, it draws the last angle and schedules none.
 */
public final class AnimatedDrawable extends Drawable {
    private static final long FRAME_DELAY = 16L;
    private static final long PERIOD = 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Invalidating asks the host to redraw, which calls draw, which schedules this runnable again;
     * that cycle is the animation loop.
     */
    private final Runnable nextFrame = this::invalidateSelf;
    private boolean running;
    private long startTime;
    public float angle;

    public AnimatedDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setRunning(boolean running) {
        // A repeated call with the same value returns here, so a second start does not reset
        // startTime and make the arc jump back.
        if (this.running == running) {
            return;
        }
        this.running = running;
        if (running) {
            startTime = SystemClock.uptimeMillis();
        } else {
            // Drops the pending frame so no further redraw is requested; angle keeps its last
            // value.
            unscheduleSelf(nextFrame);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (running) {
            long now = SystemClock.uptimeMillis();
            // Elapsed time within the current second is mapped to degrees: 2250 ms after start
            // leaves 250 ms, and 250 * 360 / 1000 = 90 degrees.
            angle = ((now - startTime) % PERIOD) * 360f / PERIOD;
            scheduleSelf(nextFrame, now + FRAME_DELAY);
        }
        // Insetting by half the stroke width (2 px for the 4 px stroke) keeps the stroke inside
        // the bounds rather than clipped at the edges.
        float inset = paint.getStrokeWidth() / 2f;
        arcBounds.set(getBounds());
        arcBounds.inset(inset, inset);
        // Sweeps 270 degrees from the current angle as an open arc with no wedge to the center.
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
