/*
 * Shows a grid of card template thumbnails using the same row scheme as the card feed: non-null
 * entries are cards, null entries are native ads, and while addLoading is in effect the last entry
 * is a loader row. Card rows load only the template image and a premium badge, with no overlay
 * drawn on top. When an ad slot's ad fails to load, the slot is removed from the list so the grid
 * closes the gap.
 */
package com.peltato.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peltato.AdsManager.NativeBannerAd;
import com.peltato.R;
import com.peltato.databinding.AdapterImageBinding;
import com.peltato.databinding.AdapterLoadingBinding;
import com.peltato.databinding.CustomNativeAdsLayoutBinding;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;
    private boolean isLoaderVisible = false;
    private Activity activity;
    /**
     * Holds cards plus null entries for ad slots and the loader, and is shared with callers of
     * updateList, not copied.
     */
    private ArrayList<CardModel.DataBean> arrayList;
    private ItemClickListener listener;
    private StoreUserData storeUserData;

    Bitmap imagBitmap = null;
    Bitmap logoBitmap = null;

    public ImageAdapter(Activity activity, ArrayList<CardModel.DataBean> arrayList, ItemClickListener listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.listener = listener;
        storeUserData = new StoreUserData(activity);
        // Ids here are positions, which do not follow an item across inserts or removals, so they
        // are not stable.
        setHasStableIds(false);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(AdapterLoadingBinding.inflate(LayoutInflater.from(activity)));
            case VIEW_TYPE_NORMAL:
                // The three holder classes match the three view types from getItemViewType.
                return new MyViewHolder(AdapterImageBinding.inflate(LayoutInflater.from(activity)));
            case VIEW_TYPE_AD:
                return new NativeAdHolder(CustomNativeAdsLayoutBinding.inflate(LayoutInflater.from(activity)));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {


            MyViewHolder myViewHolder = (MyViewHolder) holder;

            try {
                // A null entry (an ad slot or the loader) has no card to show; it is skipped here.
                if (arrayList.get(position) == null)
                    return;

                // The badge is shown only when is_premium is exactly "1"; any other value hides
                // it, which resets a recycled holder.
                if (arrayList.get(position).getIs_premium().equals("1")) {
                    myViewHolder.binding.imgPro.setVisibility(View.VISIBLE);

                } else {
                    myViewHolder.binding.imgPro.setVisibility(View.GONE);
                }

                // Loading straight into the image view lets Glide cancel any earlier request on
                // that view, so a recycled holder does not show an older image.
                Glide.with(activity).asBitmap().load(arrayList.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(new RequestOptions().override(500, 500))
                        .placeholder(R.drawable.loading).dontAnimate().error(R.drawable.image_not_available).into(myViewHolder.binding.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof NativeAdHolder) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
            // The shared ad layout has a card variant and a grid variant; this adapter shows the
            // grid one.
            nativeAdHolder.binding.llCard.setVisibility(View.GONE);
            nativeAdHolder.binding.llGrid.setVisibility(View.VISIBLE);
            NativeBannerAd.loadAdmobNativeAddForGrid(activity, true, nativeAdHolder.binding, new NativeBannerAd.onAdFailedListener() {
                @Override
                public void onAdsLoadFailed() {
                    // Removes the slot only if the holder still has a position and that entry is
                    // still null, so a card that has since moved into the position is not removed.
                    if (nativeAdHolder.getAdapterPosition() >= 0 && arrayList.get(nativeAdHolder.getAdapterPosition()) == null) {
                        arrayList.remove(nativeAdHolder.getAdapterPosition());
                        // The whole list is refreshed after the removal, so every row is bound
                        // again.
                        notifyDataSetChanged();
                    }
                }
            });

        }

    }


    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible && position == arrayList.size() - 1) {
            // The same typing rule as the card adapter: while loading, only the last row is a
            // loader, and other null entries stay ads.
            return VIEW_TYPE_LOADING;
        } else {
            if (arrayList.get(position) == null) {
                return VIEW_TYPE_AD;
            } else {
                return VIEW_TYPE_NORMAL;
            }

        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void updateList(ArrayList<CardModel.DataBean> list) {
        arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a null entry that getItemViewType types as the loader while isLoaderVisible is true.
     */
    public void addLoading() {
        isLoaderVisible = true;
        arrayList.add(null);
        notifyItemInserted(arrayList.size() - 1);
    }

    /**
     * Drops the last entry only when it is null, and expects a non-empty list, since it reads
     * index size - 1.
     */
    public void removeLoading() {

        isLoaderVisible = false;
        int position = arrayList.size() - 1;
        Object item = arrayList.get(position);
        if (item == null) {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }
    }


    public class ProgressHolder extends RecyclerView.ViewHolder {
        private AdapterLoadingBinding binding;

        public ProgressHolder(AdapterLoadingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AdapterImageBinding binding;

        public MyViewHolder(final AdapterImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The click hands over the entry at the holder's current position, which can differ
            // from the position it was bound at.
            this.binding.getRoot().setOnClickListener(view -> {
                // getAdapterPosition may be -1 during layout changes; the tap is ignored then.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.OnItemClick(arrayList.get(getAdapterPosition()), "");
                }
            });

        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {
        private CustomNativeAdsLayoutBinding binding;

        public NativeAdHolder(CustomNativeAdsLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, which is why ids are not stable (see the constructor).
        return position;
    }
}
