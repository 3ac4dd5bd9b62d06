/*
 * Shows a scrolling list of card templates, each a background image with the user's stored logo
 * and contact details laid over it. Null entries become native ad slots, or a loading row at the
 * end. Binding a card loads its image with Glide, then setCardPosition adds a logo and text views
 * at template coordinates scaled to the card's displayed size. The logo bitmap is shared by every
 * card: the constructor and each new card holder request it, and a bind that finds it missing
 * requests it again and lays the card out when it arrives. Callers show the loading row with
 * addLoading and take it off with removeLoading, and updateList swaps in a whole new list.
 */
package com.peltato.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peltato.AdsManager.NativeBannerAd;
import com.peltato.R;
import com.peltato.databinding.AdapterLatestCategoryBinding;
import com.peltato.databinding.AdapterLoadingBinding;
import com.peltato.databinding.CustomNativeAdsLayoutBinding;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;

/**
 * The list passed in is kept by reference, so addLoading and removeLoading also change the
 * caller's list.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Card entries. A null entry is an ad slot, or the loading row when it is the last entry and
     * isLoaderVisible is set.
     */
    private ArrayList<CardModel.DataBean> arrayList;
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;
    private StoreUserData storeUserData;
    /**
     * logoBitmap is shared by every card and replaced by each logo load that completes. It stays
     * null until the first one does.
     */
    Bitmap imagBitmap = null, logoBitmap = null;
    private ItemClickListener listener;
    /**
     * Set by addLoading and cleared by removeLoading; getItemViewType reads it to type the last
     * entry.
     */
    private boolean isLoaderVisible = false;
    // Failed logo loads are retried this many times in all.
    private int logoRetries = 3;

    /**
     * Starts loading the stored logo into logoBitmap before any bind. A bind that still finds it
     * null requests it again.
     */
    public SearchAdapter(Activity activity, ArrayList<CardModel.DataBean> arrayList, ItemClickListener listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.listener = listener;
        storeUserData = new StoreUserData(activity);

        Glide.with(activity)
                .asBitmap()
                .load(storeUserData.getString(Constants.IMAGE_PATH))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(500, 500))
                .into(new CustomTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        logoBitmap = resource;

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns these three types, so the null return below is reached only
        // for some other type value.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(AdapterLoadingBinding.inflate(LayoutInflater.from(activity)));
            case VIEW_TYPE_NORMAL:
                return new MyViewHolder(AdapterLatestCategoryBinding.inflate(LayoutInflater.from(activity)));
            case VIEW_TYPE_AD:
                return new NativeAdHolder(CustomNativeAdsLayoutBinding.inflate(LayoutInflater.from(activity)));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // An empty list binds nothing. Items are looked up by the bound position.
        if (arrayList.size() != 0) {
            if (holder instanceof MyViewHolder) {
                try {
                    MyViewHolder myViewHolder = (MyViewHolder) holder;
                    Log.d("bind===", "bind" + position + myViewHolder.isRecyclable());
                    // The background image and the overlay container both take the full width and
                    // the item's own height, and the overlay coordinates below are scaled against
                    // that height.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) arrayList.get(position).getHeight());
                    myViewHolder.binding.image.setLayoutParams(params);
                    myViewHolder.binding.address.setLayoutParams(params);
                    myViewHolder.binding.image.setTag("tag" + position);
                    // Premium cards, with is_premium equal to "1", show the pro badge. Any other
                    // value hides it, which also clears a badge left by a recycled holder.
                    if (arrayList.get(position).getIs_premium().equals("1")) {
                        myViewHolder.binding.imgPro.setVisibility(View.VISIBLE);

                    } else {
                        myViewHolder.binding.imgPro.setVisibility(View.GONE);

                    }
                    // Kept so the callback can check that the holder still shows this same entry.
                    CardModel.DataBean item = arrayList.get(position);
                    // The bitmap is requested at a 500 by 500 target. The overlay maths divides by
                    // the size of the bitmap actually delivered, not by the template's full size.
                    Glide.with(activity)
                            .asBitmap()
                            .load(arrayList.get(position).getImage())
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(new RequestOptions().override(500, 500))
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.image_not_available)
                            .into(new CustomTarget<Bitmap>(500, 500) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // A holder recycled or rebound while this load ran now shows
                                    // another card.
                                    if (myViewHolder.getAdapterPosition() != position || arrayList.get(position) != item)
                                        return;
                                    myViewHolder.binding.image.setImageBitmap(resource);
                                    // Clears overlays from an earlier bind so a rebound holder
                                    // does not stack logos and text.
                                    myViewHolder.binding.address.removeAllViews();

                                    // With the logo already cached the overlays go on now.
                                    // Otherwise loadLogoBitmap fetches it and lays out the card
                                    // when it arrives, passing this card bitmap along for the
                                    // scaling.
                                    if (logoBitmap != null) {
                                        if (arrayList.size() != 0) {
                                            setCardPosition(myViewHolder, arrayList.get(position), resource);
                                        }
                                    } else {
                                        loadLogoBitmap(myViewHolder, arrayList.get(position), false, resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });

                } catch (Exception e) {
                    // An exception while setting up the bind is only printed, and the row is left
                    // as far as it got.
                    e.printStackTrace();
                }

            } else if (holder instanceof NativeAdHolder) {
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                // Ad rows request a native ad on every bind, including rebinds of a recycled
                // holder.
                NativeBannerAd.loadAdmobNativeAdd(activity, false, nativeAdHolder.binding);
            }
        }
    }


    /**
     * Walks the template's card_possition entries in order and adds one overlay per known type, so
     * later overlays are drawn above earlier ones. Entries of any other type add nothing. Address
     * and website use the centred, wrapping text view; the other text types use a single line.
     * Values are read from StoreUserData each time a card is laid out.
     */
    private void setCardPosition(MyViewHolder myViewHolder, CardModel.DataBean item, Bitmap resource) {
        for (CardModel.DataBean.CardPossitionBean cardPosition : item.getCard_possition()) {
            if (cardPosition.getType().equals("icon")) {
                createLogo(myViewHolder, item, cardPosition, resource);

            } else if (cardPosition.getType().equals("address")) {
                createTextViewlong(myViewHolder, storeUserData.getString(Constants.ADDRESS), item, cardPosition, resource);

            } else if (cardPosition.getType().equals("website")) {
                createTextViewlong(myViewHolder, storeUserData.getString(Constants.WEBSITE), item, cardPosition, resource);

            } else if (cardPosition.getType().equals("phone_no")) {
                createTextViewShort(myViewHolder, storeUserData.getString("PHONE"), item, cardPosition, resource);

            } else if (cardPosition.getType().equals("email")) {
                createTextViewShort(myViewHolder, storeUserData.getString("EMAIL"), item, cardPosition, resource);

            } else if (cardPosition.getType().equals("name")) {
                createTextViewShort(myViewHolder, storeUserData.getString("NAME"), item, cardPosition, resource);

            } else if (cardPosition.getType().equals("job_title")) {
                createTextViewShort(myViewHolder, storeUserData.getString(Constants.JOB_TITLE), item, cardPosition, resource);
            }
        }

    }

    /**
     * Places one single-line text overlay. Position and height scale by displayed card height over
     * bitmap height, while width and font size scale by screen width over bitmap width. For
     * example, card height 600 and bitmap height 500 turn a template y of 100 into 120. A 1080px
     * screen gives 1060, so a template width of 200 on a 500-wide bitmap becomes 424px.
     */
    private void createTextViewShort(MyViewHolder myViewHolder, String value, CardModel.DataBean dataBean, CardModel.DataBean.CardPossitionBean item, Bitmap imageBitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenwidth = displayMetrics.widthPixels - 20;

        // x uses the height ratio too, not the width ratio used for width and font size.
        double x = dataBean.getHeight() * item.getX() / imageBitmap.getHeight();
        double y = dataBean.getHeight() * item.getY() / imageBitmap.getHeight();
        double hight = dataBean.getHeight() * item.getHeight() / imageBitmap.getHeight();
        // Width is scaled by screen width over bitmap width, as the image spans the screen width.
        double widht = (screenwidth * item.getWidth() / imageBitmap.getWidth());
        double textSize = screenwidth * item.getFont_size() / imageBitmap.getWidth();

        TextView textView = new TextView(activity);
        // parseColor accepts a hex string such as #RRGGBB or a known color name; anything else
        // throws IllegalArgumentException.
        textView.setTextColor(Color.parseColor(item.getColor()));
        textView.setText(value, TextView.BufferType.NORMAL);
        textView.setSingleLine(true);

        textView.setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_extralight));

        // The size is in raw pixels, so the scaled value is not multiplied again by display
        // density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        textView.setX((float) x);
        textView.setY((float) y);

        // The measured height at the scaled width becomes the layout height, so the view is just
        // tall enough for its text.
        int heightOfTextView = getHeightOfTextView(textView, widht);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) widht, heightOfTextView);
        myViewHolder.binding.address.addView(textView, params);

    }

    /**
     * Draws the shared logoBitmap at the template's icon position. Its height scales like the text
     * overlays, and its width follows the logo's own aspect ratio: a 400 by 200 logo with a scaled
     * height of 30 gets a width of 60. It needs logoBitmap to be non-null, which both callers of
     * setCardPosition ensure before calling.
     */
    private void createLogo(MyViewHolder myViewHolder, CardModel.DataBean dataBean, CardModel.DataBean.CardPossitionBean item, Bitmap imageBitmap) {

        double x = dataBean.getHeight() * item.getX() / imageBitmap.getHeight();
        double y = dataBean.getHeight() * item.getY() / imageBitmap.getHeight();
        double hight = dataBean.getHeight() * item.getHeight() / imageBitmap.getHeight();
        double widht = logoBitmap.getWidth() * hight / logoBitmap.getHeight();

        Log.d("logo===", "x:=" + x + "y:" + y + "width:" + widht + "hight:" + hight);

        ImageView imageView = new ImageView(activity);
        // Both sides are raised to keep a 50px minimum. The 60 by 30 example becomes 100 by 50,
        // keeping its 2:1 ratio.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(calculateLogoWidth((int) widht, (int) hight), calculateLogoHight((int) hight, (int) widht));

        imageView.setImageBitmap(logoBitmap);
        // Shifts left by the width before the minimum is applied, divided by 1.8 (about 56% of
        // it). With x 120 and width 60, the left edge lands at about 86.7.
        imageView.setX((float) ((float) x - widht / 1.8));
        imageView.setY((float) y);
        myViewHolder.binding.address.addView(imageView, params);
    }

    // Keeps the logo at least 50px high, scaling up when the width is below 50px
    private int calculateLogoHight(int hight, int width) {
        int minSizeLimit = 50;
        if (hight < minSizeLimit) {
            hight = minSizeLimit;
        }

        if (width < minSizeLimit) {
            // Scales the height by the same factor that brings the width up to 50; for example,
            // height 50 and width 25 give 100. Expects a width above zero here.
            hight = (hight * minSizeLimit) / width;
        }
        return hight;
    }

    // Scales the width up when the height is below 50px and keeps it at least 50px
    private int calculateLogoWidth(int width, int hight) {
        int minSizeLimit = 50;
        if (hight < minSizeLimit) {
            // Width 60 and height 30 give 60 * 50 / 30 = 100. Expects a height above zero here.
            width = (width * minSizeLimit) / hight;
        }

        if (width < minSizeLimit) {
            width = minSizeLimit;
        }
        return width;
    }

    /**
     * Uses the same scaling as createTextViewShort. Here the text is centred and may wrap over
     * several lines within the scaled width, with the measured height growing to fit; website text
     * is the exception and stays on one line.
     */
    private void createTextViewlong(MyViewHolder myViewHolder, String value, CardModel.DataBean dataBean, CardModel.DataBean.CardPossitionBean item, Bitmap imageBitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenwidth = displayMetrics.widthPixels - 20;

        double x = dataBean.getHeight() * item.getX() / imageBitmap.getHeight();
        double y = dataBean.getHeight() * item.getY() / imageBitmap.getHeight();
        double hight = dataBean.getHeight() * item.getHeight() / imageBitmap.getHeight();
        double widht = (screenwidth * item.getWidth() / imageBitmap.getWidth());
        double textSize = screenwidth * item.getFont_size() / imageBitmap.getWidth();

        TextView textView = new TextView(activity);
        textView.setTextColor(Color.parseColor(item.getColor()));
        textView.setText(value, TextView.BufferType.NORMAL);
        textView.setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_extralight));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        textView.setY((float) y);
        textView.setX((float) x);

        Log.d("text===", "x:=" + x + "y:" + y + "width:" + widht + "hight:" + hight);

        if (item.getType().equals("website")) {
            textView.setSingleLine(true);
            // Website text more than 50px above the card's bottom gets top padding of
            // R.dimen._4sdp. Text nearer the bottom gets none.
            if (y < (dataBean.getHeight() - 50))
                textView.setPadding(0, (int) activity.getResources().getDimension(R.dimen._4sdp), 0, 0);
        }
        // Measured after the padding and single-line settings, so the returned height includes
        // them.
        int heightOfTextView = getHeightOfTextView(textView, widht);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) widht, heightOfTextView);
        myViewHolder.binding.address.addView(textView, params);
    }

    /**
     * Measures with the width as an upper bound and no height limit, so the result is the height
     * the text needs at that width. A single-line view yields one line's height.
     */
    private int getHeightOfTextView(TextView textView, double widht) {
        textView.measure(View.MeasureSpec.makeMeasureSpec((int) widht, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Log.d("hight===", String.valueOf(textView.getMeasuredHeight()) + "///" + textView.getText().toString());
        return textView.getMeasuredHeight();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible && position == arrayList.size() - 1) {
            // While a loader is showing, the last slot is the null placeholder added by
            // addLoading, so it gets the loading type; null entries elsewhere stay ads.
            return VIEW_TYPE_LOADING;
        } else if (arrayList.get(position) == null) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, so ad and loading rows each take a position.
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift with any insert or removal.
        return position;
    }

    /**
     * Holder for a card row. A tap reports the entry at the holder's current position, with an
     * empty string as the second argument.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AdapterLatestCategoryBinding binding;

        public MyViewHolder(AdapterLatestCategoryBinding b) {
            super(b.getRoot());
            binding = b;

            // Each new card holder requests the logo again, with isLoadOnly set so the result only
            // refreshes logoBitmap.
            loadLogoBitmap(null, null, true, null);
            binding.getRoot().setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while a change is pending; the tap is ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.OnItemClick(arrayList.get(getAdapterPosition()), "");
            });

        }


    }

    /**
     * Holds the native ad layout that onBindViewHolder passes to NativeBannerAd.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        private CustomNativeAdsLayoutBinding binding;

        public NativeAdHolder(CustomNativeAdsLayoutBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }


    /**
     * Holder for the loading row; it only shows the inflated layout.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder {
        private AdapterLoadingBinding binding;

        public ProgressHolder(AdapterLoadingBinding b) {
            super(b.getRoot());
            binding = b;


        }


    }

    /**
     * Replaces the list by reference and redraws every row. The loader flag is left unchanged, so
     * a list swapped in while it is set gets its last entry typed as loading.
     */
    public void updateList(ArrayList<CardModel.DataBean> list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Should be balanced by one removeLoading. Only the inserted slot is notified, so existing
     * rows are not rebound.
     */
    public void addLoading() {
        isLoaderVisible = true;
        arrayList.add(null);
        notifyItemInserted(arrayList.size() - 1);
    }

    /**
     * Clears the flag, then drops the last entry only if it is null. A non-null last entry, for
     * example after updateList replaced the list, is left in place. Expects a non-empty list.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = arrayList.size() - 1;
        CardModel.DataBean item = arrayList.get(position);
        if (item == null) {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Loads the stored logo image into logoBitmap. With isLoadOnly false it also lays out hold's
     * card once the logo arrives, so hold, dataBean and resource must then be non-null; with
     * isLoadOnly true they may all be null.
     */
    private void loadLogoBitmap(MyViewHolder hold, CardModel.DataBean dataBean, boolean isLoadOnly, Bitmap resource) {
        Glide.with(activity)
                .asBitmap()
                .load(storeUserData.getString(Constants.IMAGE_PATH))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(500, 500))
                .into(new CustomTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap logo, @Nullable Transition<? super Bitmap> transition) {
                        logoBitmap = logo;

                        // Only calls that came from a bind lay out the card, using the card bitmap
                        // passed in, not the logo, and only while the holder still shows that card.
                        if (isLoadOnly != true && hold.getAdapterPosition() != RecyclerView.NO_POSITION && arrayList.get(hold.getAdapterPosition()) == dataBean)
                            setCardPosition(hold, dataBean, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Retries with the same arguments, a few times at most.
                        if (logoRetries-- > 0)
                            loadLogoBitmap(hold, dataBean, isLoadOnly, resource);

                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });


    }

}
