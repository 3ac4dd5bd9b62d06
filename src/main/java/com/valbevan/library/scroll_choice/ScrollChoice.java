package com.valbevan.library.scroll_choice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A scrolling list of choices, one TextView per item. The selected item is drawn in the selected
 * colour and scrolled to the middle; tapping an item selects it and tells the listener.
 */
public class ScrollChoice extends ScrollView {

    private final LinearLayout itemLayout;
    private int selectedItemTextColor = Color.BLACK;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Index of the selected child. An index with no child selects nothing: select colours every
     * item grey and onLayout skips the scroll.
     */
    private int selected;

    public ScrollChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds a single child, so every item goes into this vertical layout.
        addView(itemLayout);
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
    }

    /**
     * Item i is drawn in fonts.get(i)'s typeface when fonts has that many entries.
     */
    public void addItems(List<String> items, int selected, List<FontList> fonts) {
        // 8 dp in pixels; at density 2.0 that is 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // Items past the end of fonts keep the default typeface.
            if (i < fonts.size())
                item.setTypeface(fonts.get(i).getTypeface());
            // An effectively final copy of i for the click listener to capture.
            int position = i;
            item.setOnClickListener(view -> {
                select(position);
                if (onItemSelectedListener != null)
                    onItemSelectedListener.onItemSelected(this, position, items.get(position));
            });
            itemLayout.addView(item);
        }
        // Runs after the loop so that every new item gets its colour.
        select(selected);
    }

    private void select(int position) {
        selected = position;
        // Every item but the selected one turns grey, whatever colour it had before.
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ((TextView) itemLayout.getChildAt(i)).setTextColor(i == position ? selectedItemTextColor : Color.GRAY);
        }
    }

    /**
     * Once laid out at a new size, scrolls the selected item to the middle.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getChildAt gives null for an index with no child, for example before any items are
        // added.
        View item = itemLayout.getChildAt(selected);
        // Only when the size changed, so later layouts don't undo the user's scrolling. Example:
        // item top 300, view height 600, item height 40 gives scrollTo(0, 300 - 280) = 20.
        if (changed && item != null)
            scrollTo(0, item.getTop() - (getHeight() - item.getHeight()) / 2);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ScrollChoice scrollChoice, int position, String name);
    }
}
