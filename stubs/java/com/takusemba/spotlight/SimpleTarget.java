/*
 * Stand-in: part of a small working replacement for the spotlight tour library (no registry
 * serves it), written from its callers.
 */
package com.takusemba.spotlight;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

/**
 * One stop of the tour: a circle at a point in window coordinates, with a title and description.
 */
public class SimpleTarget {
    final float x, y, radius;
    final CharSequence title, description;

    private SimpleTarget(Builder builder) {
        x = builder.x;
        y = builder.y;
        radius = builder.radius;
        title = builder.title;
        description = builder.description;
    }

    public static class Builder {
        private float x, y, radius = 100f;
        private CharSequence title = "", description = "";

        public Builder(Context context) {
        }

        public Builder setPoint(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /**
         * The view's centre where it is now; it must already be laid out.
         */
        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return setPoint(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
        }

        public Builder setPoint(PointF point) {
            return setPoint(point.x, point.y);
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public SimpleTarget build() {
            return new SimpleTarget(this);
        }
    }
}
