/*
 * Configures a shimmer layout with a left-to-right alpha highlight at 0.6 alpha, a 1300 ms sweep
 * that reverses on each repeat, and no tilt, replacing any shimmer set before.
 */
package com.peltato.utils;

import android.animation.ValueAnimator;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerEffect {
    public static void setShimmerEffect(ShimmerFrameLayout shimmerFrameLayout) {
        Shimmer.AlphaHighlightBuilder builder = new Shimmer.AlphaHighlightBuilder();
        builder.setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setHighlightAlpha(0.6f)
                .setDuration(1300)
                .setDropoff(0.5f)
                .setTilt(0)
                .setRepeatMode(ValueAnimator.REVERSE);


        shimmerFrameLayout.setShimmer(builder.build());
    }
}
