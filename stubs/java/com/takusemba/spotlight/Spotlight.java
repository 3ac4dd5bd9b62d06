/*
 * Stand-in: a small working replacement for the spotlight tour library (no registry serves it),
 * written from its callers. The overlay is a view drawn in code over the activity's window.
 */
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers the window in the overlay colour with a circle open at one target at a time, its title
 * and description beside it. A tap moves to the next target; with closed-on-touched-outside set, a
 * tap outside the circle ends the tour.
 */
public class Spotlight {
    private final Activity activity;
    private int overlayColor = 0xCC000000;
    private long duration = 1000L;
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    private SimpleTarget[] targets = new SimpleTarget[0];
    private boolean closedOnTouchedOutside;
    private OnSpotlightStartedListener startedListener;
    private OnSpotlightEndedListener endedListener;
    private int current = -1;
    private float radius;
    private FrameLayout overlay;
    private LinearLayout info;
    private TextView title, description;
    private ValueAnimator animator;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int color) {
        overlayColor = color;
        return this;
    }

    /**
     * How long each target's circle takes to open.
     */
    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Spotlight setTargets(SimpleTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public Spotlight setOnSpotlightStartedListener(OnSpotlightStartedListener listener) {
        startedListener = listener;
        return this;
    }

    public Spotlight setOnSpotlightEndedListener(OnSpotlightEndedListener listener) {
        endedListener = listener;
        return this;
    }

    public void start() {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(overlayColor);
        overlay = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                SimpleTarget target = targets[current];
                Path outside = new Path();
                outside.addCircle(target.x, target.y, radius, Path.Direction.CW);
                outside.setFillType(Path.FillType.INVERSE_WINDING);
                canvas.drawPath(outside, paint);
                super.dispatchDraw(canvas);
            }
        };
        overlay.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                SimpleTarget target = targets[current];
                boolean inside = Math.hypot(event.getX() - target.x, event.getY() - target.y) <= target.radius;
                if (closedOnTouchedOutside && !inside) {
                    finish();
                } else {
                    next();
                }
            }
            return true;
        });
        int textColor = Color.luminance(overlayColor) > 0.5f ? Color.BLACK : Color.WHITE;
        info = new LinearLayout(activity);
        info.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        info.setPadding(pad, pad, pad, pad);
        title = new TextView(activity);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(textColor);
        description = new TextView(activity);
        description.setTextColor(textColor);
        info.addView(title);
        info.addView(description);
        overlay.addView(info);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (startedListener != null) {
            startedListener.onStarted();
        }
        next();
    }

    private void next() {
        if (animator != null) {
            animator.cancel();
        }
        if (++current >= targets.length) {
            finish();
            return;
        }
        final SimpleTarget target = targets[current];
        title.setText(target.title);
        description.setText(target.description);
        // The text goes below a target in the upper half of the window, above one in the lower.
        int height = activity.getWindow().getDecorView().getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (target.y < height / 2f) {
            params.gravity = Gravity.TOP;
            params.topMargin = (int) (target.y + target.radius);
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = (int) (height - target.y + target.radius);
        }
        info.setLayoutParams(params);
        animator = ValueAnimator.ofFloat(0f, target.radius);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            overlay.invalidate();
        });
        animator.start();
    }

    private void finish() {
        if (overlay.getParent() == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (endedListener != null) {
            endedListener.onEnded();
        }
    }
}
