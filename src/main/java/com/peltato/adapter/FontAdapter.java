/*
 * Supplies font-preview rows to an AdapterView, where each row shows a font's name drawn in that
 * font's own typeface. Count and items come straight from the list, and the position is used as
 * the item id.
 */
package com.peltato.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltato.R;
import com.valbevan.library.scroll_choice.FontList;

import java.util.List;

public class FontAdapter extends BaseAdapter {

    private Activity activity;
    private List<FontList> fontLists;

    public FontAdapter(Activity activity, List<FontList> fontLists) {
        this.activity = activity;
        this.fontLists = fontLists;
    }

    @Override
    public int getCount() {
        return fontLists.size();
    }

    @Override
    public Object getItem(int position) {
        return fontLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row shown costs
        // one inflation.
        View view = activity.getLayoutInflater().inflate(R.layout.text_row, null);
        TextView textView = view.findViewById(R.id.text_row);
        FontList fontList = fontLists.get(position);
        textView.setTypeface(fontList.getTypeface());
        textView.setText(fontList.getFontName());
        return view;
    }
}
