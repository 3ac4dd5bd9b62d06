/*
 * Stand-in: a small working replacement for the colour picker library (no registry serves it),
 * written from its callers. The popup is built in code: red, green, blue (and alpha) sliders with
 * a swatch of the colour they make.
 */
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A dialog where the user sets a colour; OK hands it to the observer, Cancel hands nothing.
 */
public class ColorPickerPopup {

    public interface ColorPickerObserver {

        void onColorPicked(int color);
    }

    private final Builder builder;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the library, which shows a popup window with a colour wheel over parent, this stub
     * opens an AlertDialog of sliders; parent only lends its context.
     */
    public void show(View parent, final ColorPickerObserver observer) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        final View swatch = new View(context);
        final TextView value = new TextView(context);
        if (builder.showIndicator) {
            layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * pad));
        }
        if (builder.showValue) {
            layout.addView(value);
        }
        final int c = builder.initialColor;
        // Alpha, red, green, blue, in the order Color.argb takes them; alpha stays as given when
        // it can't be changed.
        final SeekBar[] bars = new SeekBar[4];
        int[] start = {Color.alpha(c), Color.red(c), Color.green(c), Color.blue(c)};
        String[] names = {"Alpha", "Red", "Green", "Blue"};
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int color = colorOf(bars);
                swatch.setBackgroundColor(color);
                value.setText(String.format("#%08X", color));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 4; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            bars[i].setContentDescription(names[i]);
            bars[i].setOnSeekBarChangeListener(update);
            if (i > 0 || builder.enableAlpha) {
                TextView label = new TextView(context);
                label.setText(names[i]);
                layout.addView(label);
                layout.addView(bars[i]);
            }
        }
        update.onProgressChanged(bars[0], start[0], false);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(builder.okTitle, (dialog, which) -> observer.onColorPicked(colorOf(bars)))
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    private static int colorOf(SeekBar[] bars) {
        return Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress());
    }

    public static class Builder {
        private int initialColor = Color.BLACK;
        private boolean enableAlpha, showIndicator = true, showValue = true;
        private String okTitle = "OK", cancelTitle = "Cancel";

        /**
         * The popup takes its context from the view it is shown for.
         */
        public Builder(Context context) {
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        /**
         * Accepted for the callers; the red, green and blue sliders already set any brightness.
         */
        public Builder enableBrightness(boolean enable) {
            // The flag is ignored here, while the library adds a brightness slider when it is
            // enabled.
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
