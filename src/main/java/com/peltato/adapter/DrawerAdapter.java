/*
 * Shows a navigation drawer as one header row followed by one row per drawer entry. getItemCount
 * adds one for the header, so every list lookup subtracts one from the adapter position, both when
 * binding image and title and when a tapped row passes its entry to the listener. getItemViewType
 * returns the position itself, so position 0 gets the header binding and every other position gets
 * a row binding.
 */
package com.peltato.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltato.databinding.NavHeaderBinding;
import com.peltato.databinding.NavRowDrawerBinding;
import com.peltato.interfaces.DrawerItemClickListener;
import com.peltato.model.DrawerModel;
import com.peltato.utils.StoreUserData;
import com.vstechlab.easyfonts.EasyFonts;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<DrawerModel> arrayList;
    private DrawerItemClickListener listener;
    private StoreUserData storeUserData;

    public DrawerAdapter(Activity activity, ArrayList<DrawerModel> arrayList, DrawerItemClickListener listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.listener = listener;
        storeUserData = new StoreUserData(activity);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // View type equals position, so type 0 is always the header. Any other value builds a
        // drawer row.
        if (viewType == 0) {
            return new ViewHeader(NavHeaderBinding.inflate(LayoutInflater.from(activity)));
        } else {
            return new DrawerAdapter.ViewHolder(NavRowDrawerBinding.inflate(LayoutInflater.from(activity)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHeader) {
            ViewHeader viewHeader = (ViewHeader) holder;
            viewHeader.binding.userName.setTypeface(EasyFonts.robotoMedium(activity));

        } else {
            DrawerAdapter.ViewHolder viewHolder = (DrawerAdapter.ViewHolder) holder;
            // The header takes position 0, so position 1 shows entry 0 and position N shows entry
            // N-1.
            viewHolder.binding.image.setImageResource(arrayList.get(position - 1).getImage());
            viewHolder.binding.title.setText(arrayList.get(position - 1).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type; with three entries, for example, the types are 0 to
        // 3. As a result, a recycled holder is only reused at the position it was made for.
        return position;
    }

    public class ViewHeader extends RecyclerView.ViewHolder {

        private NavHeaderBinding binding;

        public ViewHeader(@NonNull NavHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private NavRowDrawerBinding binding;

        public ViewHolder(@NonNull NavRowDrawerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The entry is looked up when the row is clicked, using the same minus-one offset as
            // binding, so the header never reaches the listener.
            binding.getRoot().setOnClickListener(v -> listener.OnItemClick(arrayList.get(getAdapterPosition() - 1)));
        }
    }
}
