/*
 * Shows category entries in a RecyclerView and treats each null entry in the list as a slot for a
 * native ad. getItemViewType picks the type from that null check, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder either fills in name, font and image or starts a
 * grid-style ad load. When an ad fails to load, its null slot is removed from the list the adapter
 * reads and the whole list is redrawn. Tapping a category opens CategoryActivity with that entry,
 * and the interstitial ad manager handles the launch.
 */
package com.peltato.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.AdsManager.NativeBannerAd;
import com.peltato.activity.CategoryActivity;
import com.peltato.databinding.AdapterCategoryBinding;
import com.peltato.databinding.CustomNativeAdsLayoutBinding;
import com.peltato.model.CategoryModel;
import com.peltato.utils.Constants;
import com.vstechlab.easyfonts.EasyFonts;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * The adapter keeps a reference to the list and does not copy it, so removing a failed ad slot
     * also changes the caller's list. Null entries mark ad positions.
     */
    private List<CategoryModel.DataBean> arrayList;
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_AD = 1;

    public CategoryAdapter(Activity activity, List<CategoryModel.DataBean> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // Each case matches a value from getItemViewType: non-null entries get a category
                // row binding and null entries get an ad binding.
                return new MyViewHolder(AdapterCategoryBinding.inflate(LayoutInflater.from(activity)));
            case VIEW_TYPE_AD:
                return new NativeAdHolder(CustomNativeAdsLayoutBinding.inflate(LayoutInflater.from(activity)));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.binding.title.setText(arrayList.get(position).getName());
            myViewHolder.binding.title.setTypeface(EasyFonts.robotoMedium(activity));
            Constants.imageLoader(activity, arrayList.get(position).getImage(), myViewHolder.binding.image);
        } else if (holder instanceof NativeAdHolder) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
            // The ad layout has a card variant and a grid variant. Only the grid one is shown
            // here, to match the grid load below.
            nativeAdHolder.binding.llCard.setVisibility(View.GONE);
            nativeAdHolder.binding.llGrid.setVisibility(View.VISIBLE);
            NativeBannerAd.loadAdmobNativeAddForGrid(activity, true, nativeAdHolder.binding, new NativeBannerAd.onAdFailedListener() {
                @Override
                public void onAdsLoadFailed() {
                    // Position and entry are checked again when the callback fires. By then the
                    // holder may be detached (position -1), or the list may have changed since
                    // binding.
                    if (nativeAdHolder.getAdapterPosition() >= 0) {
                        if (arrayList.get(nativeAdHolder.getAdapterPosition()) == null) {
                            arrayList.remove(nativeAdHolder.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a null entry at position 3 yields VIEW_TYPE_AD, so onCreateViewHolder
        // builds a NativeAdHolder for that position.
        return arrayList.get(position) == null ? VIEW_TYPE_AD : VIEW_TYPE_NORMAL;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AdapterCategoryBinding binding;

        public MyViewHolder(@NonNull AdapterCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(activity, CategoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The entry is read at click time through getAdapterPosition, so the current
                // position after any ad-slot removals decides which category is sent.
                intent.putExtra(Constants.CATEGORY_MODEL, arrayList.get(getAdapterPosition()));
                IntrestrialAdsManager.getInstance().loadAdd(activity, intent);
            });
        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {
        private CustomNativeAdsLayoutBinding binding;

        public NativeAdHolder(@NonNull CustomNativeAdsLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void updateList(List<CategoryModel.DataBean> list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * The new list replaces the current one only when a list is already set. The old contents are
     * replaced, not merged.
     */
    public void filter(List<CategoryModel.DataBean> newlist) {
        if (arrayList != null) {
            updateList(newlist);
        }
    }
}
