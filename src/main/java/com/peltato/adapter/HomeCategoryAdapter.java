/*
 * Shows a feed of business-card templates in a RecyclerView that mixes three kinds of row: cards,
 * native ads for null entries, and a loader row appended by addLoading. Each card row loads its
 * template image with Glide, then draws the user's stored details and logo over it as child views,
 * placed at the template's coordinates scaled to the row's size. The logo bitmap lives in one
 * field shared by every row. Each new card holder starts a load of it, and a row bound before it
 * arrives requests it again and lays out its overlay once it lands. Taps hand the card at the
 * holder's current position to the listener.
 */
package com.peltato.adapter;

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

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; a null list
     * entry maps to either the loader or an ad, never to a card.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_AD = 2;
    /**
     * Set by addLoading and cleared by removeLoading; while true, the last position is typed as
     * the loader row.
     */
    private boolean isLoaderVisible = false;
    private Activity activity;
    /**
     * Holds cards plus null entries for ad slots and the loader row, so every read must allow for
     * null.
     */
    private ArrayList<CardModel.DataBean> arrayList;
    private ItemClickListener listener;
    private StoreUserData storeUserData;

    Bitmap imagBitmap = null;
    /**
     * One logo for all rows, read by createLogo; it stays null until the first load in
     * loadLogoBitmap succeeds.
     */
    Bitmap logoBitmap = null;
    // Failed logo loads are retried this many times in all.
    private int logoRetries = 3;

    public HomeCategoryAdapter(Activity activity, ArrayList<CardModel.DataBean> arrayList, ItemClickListener listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.listener = listener;
        // Source of the user's name, phone, email, job title, address, website and logo path drawn
        // on each card.
        storeUserData = new StoreUserData(activity);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType values come from getItemViewType, so each list entry gets a holder of the
        // matching class.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(AdapterLoadingBinding.inflate(LayoutInflater.from(activity)));
            case VIEW_TYPE_NORMAL:
                return new MyViewHolder(AdapterLatestCategoryBinding.inflate(LayoutInflater.from(activity)));
            case VIEW_TYPE_AD:
                return new NativeAdHolder(CustomNativeAdsLayoutBinding.inflate(LayoutInflater.from(activity)));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // With an empty list there is nothing to bind, so the holder is left as it is.
        if (arrayList.size() != 0) {
            if (holder instanceof MyViewHolder) {
                try {
                    MyViewHolder myViewHolder = (MyViewHolder) holder;
                    Log.d("bind===", "bind" + position + myViewHolder.isRecyclable());
                    // The row height is the card's own height in pixels, and the width fills the
                    // parent; the overlay coordinates below are scaled to this height.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) arrayList.get(position).getHeight());

                    myViewHolder.binding.image.setLayoutParams(layoutParams);

                    // The overlay container gets the same size as the image, so positioned
                    // children line up with the template underneath.
                    myViewHolder.binding.address.setLayoutParams(layoutParams);
                    myViewHolder.binding.image.setTag("tag" + position);
                    if (arrayList.get(position).getIs_premium().equals("1")) {
                        myViewHolder.binding.imgPro.setVisibility(View.VISIBLE);

                    } else {
                        myViewHolder.binding.imgPro.setVisibility(View.GONE);
                    }

                    // Kept so the callback can check by identity that the position still holds
                    // this very card.
                    CardModel.DataBean dataBean = arrayList.get(position);
                    // The template is loaded as a Bitmap into a custom target rather than straight
                    // into the view, because its pixel size is needed to scale the overlay
                    // positions.
                    Glide.with(activity).asBitmap().load(arrayList.get(position).getImage()).apply(new RequestOptions().override(500, 500).placeholder(R.drawable.loading)).error(R.drawable.image_not_available)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>(500, 500) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A holder recycled or rebound while this load ran now shows another card.
                            if (myViewHolder.getAdapterPosition() != position || arrayList.get(position) != dataBean) {
                                return;
                            }
                            myViewHolder.binding.image.setImageBitmap(resource);
                            // Clears the views from any earlier bind of this holder, since the
                            // overlay is rebuilt from scratch and would otherwise stack.
                            myViewHolder.binding.address.removeAllViews();
                            // If the logo is already loaded, the overlay is placed now; otherwise
                            // loadLogoBitmap fetches it and places the overlay when done.
                            if (logoBitmap != null) {
                                if (arrayList.size() == 0) {
                                    return;
                                } else {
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
                    e.printStackTrace();
                }
            } else if (holder instanceof NativeAdHolder) {
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                NativeBannerAd.loadAdmobNativeAdd(activity, false, nativeAdHolder.binding);

            }
        }

    }

    /**
     * Walks the card's position list and adds one view per known type, filling it with the
     * matching stored user value; entries with any other type add nothing.
     */
    private void setCardPosition(MyViewHolder myViewHolder, CardModel.DataBean dataBean, Bitmap bitmap) {
        for (CardModel.DataBean.CardPossitionBean cardPossitionBean : dataBean.getCard_possition()) {
            if (cardPossitionBean.getType().equals("icon")) {
                createLogo(myViewHolder, dataBean, cardPossitionBean, bitmap);
            } else if (cardPossitionBean.getType().equals("address")) {
                createTextViewlong(myViewHolder, storeUserData.getString(Constants.ADDRESS), dataBean, cardPossitionBean, bitmap);
            } else if (cardPossitionBean.getType().equals("website")) {
                createTextViewlong(myViewHolder, storeUserData.getString(Constants.WEBSITE), dataBean, cardPossitionBean, bitmap);
            } else if (cardPossitionBean.getType().equals("phone_no")) {
                createTextViewShort(myViewHolder, storeUserData.getString("PHONE"), dataBean, cardPossitionBean, bitmap);
            } else if (cardPossitionBean.getType().equals("email")) {
                createTextViewShort(myViewHolder, storeUserData.getString("EMAIL"), dataBean, cardPossitionBean, bitmap);
            } else if (cardPossitionBean.getType().equals("name")) {
                createTextViewShort(myViewHolder, storeUserData.getString("NAME"), dataBean, cardPossitionBean, bitmap);
            } else if (cardPossitionBean.getType().equals("job_title")) {

                createTextViewShort(myViewHolder, storeUserData.getString(Constants.JOB_TITLE), dataBean, cardPossitionBean, bitmap);
            }
        }

    }


    /**
     * Adds a single-line text view for short fields such as name, phone, email or job title, with
     * position scaled by card height and width and font size scaled by screen width.
     */
    private void createTextViewShort(MyViewHolder myViewHolder, String data, CardModel.DataBean dataBean, CardModel.DataBean.CardPossitionBean cardPossitionBean, Bitmap bitmap) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width the image is assumed to span: for example a 1080 px wide screen gives 1060 px.
        int placedWidth = displayMetrics.widthPixels - 20;

        // Maps template pixels to row pixels by the ratio of card height to bitmap height; for
        // example a card 600 px high over a 500 px bitmap turns x = 100 into 120.
        double x = (dataBean.getHeight() * cardPossitionBean.getX()) / bitmap.getHeight();
        double y = (dataBean.getHeight() * cardPossitionBean.getY()) / bitmap.getHeight();

        double cardHeight = dataBean.getHeight();
        double height = cardPossitionBean.getHeight();
        double bitmapHeight = bitmap.getHeight();
        // Width is scaled by placedWidth over the bitmap width, as the image spans placedWidth.
        double width = (placedWidth * cardPossitionBean.getWidth()) / bitmap.getWidth();
        // The font size is scaled the same way as width: with placedWidth 1060, font_size 20 and a
        // bitmap 500 px wide, it gives 42.4 px.
        double fontSize = (placedWidth * cardPossitionBean.getFont_size()) / bitmap.getWidth();


        TextView textView = new TextView(activity);
        textView.setTextColor(Color.parseColor(cardPossitionBean.getColor()));
        textView.setText(data, TextView.BufferType.NORMAL);
        // Keeps the field on one line, so the measured height below is that of a single line at
        // this font size.
        textView.setSingleLine(true);
        textView.setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_extralight));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize));

        textView.setX((float) x);
        textView.setY(((float) y));

        // The layout height comes from measuring the text at the scaled width, not from the
        // template's height.
        int heightTextView = getHeightOfTextView(textView, width);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, heightTextView);

        myViewHolder.binding.address.addView(textView, layoutParams);

    }

    /**
     * Adds the shared logo as an image view, sized from the template's box height and the logo's
     * own aspect ratio, and at least 50 px on each side.
     */
    private void createLogo(MyViewHolder myViewHolder, CardModel.DataBean dataBean, CardModel.DataBean.CardPossitionBean cardPossitionBean, Bitmap bitmap) {

        double x = (dataBean.getHeight() * cardPossitionBean.getX()) / bitmap.getHeight();
        double y = (dataBean.getHeight() * cardPossitionBean.getY()) / bitmap.getHeight();

        // The box height is scaled by the same card-to-bitmap height ratio used for x and y.
        double height = cardPossitionBean.getHeight() * dataBean.getHeight() / bitmap.getHeight();
        // The width follows the logo's aspect ratio; for example a 200 by 100 logo at height 60
        // gets width 120.
        double width = (logoBitmap.getWidth() * height) / logoBitmap.getHeight();


        Log.d("logo===", "x:=" + x + "y:" + y + "width:" + width + "hight:" + height);

        ImageView imageView = new ImageView(activity);
        // The two helpers get their arguments in opposite order (width and height, then height and
        // width), so each sees its own side first.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(calculateLogoWidth((int) width, (int) height), calculateLogoHight((int) height, (int) width));
        imageView.setImageBitmap(logoBitmap);
        // Shifts the logo left by width / 1.8, so it sits roughly centred on x.
        imageView.setX((float) ((float) x - width / 1.8));
        imageView.setY((float) y);
        myViewHolder.binding.address.addView(imageView, layoutParams);

    }

    // Keeps the logo at least 50px on each side, scaling the other side along.
    private int calculateLogoHight(int height, int width) {
        if (height < 50) {
            return 50;
        } else if (width < 50) {
            return (height * 50) / width;
        } else {
            return height;
        }


    }

    /**
     * Mirrors calculateLogoHight; for example width 60 and height 30 gives width 100 and height
     * 50, keeping the 2:1 shape.
     */
    private int calculateLogoWidth(int width, int height) {

        if (height < 50) {
            return (width * 50) / height;
        } else if (width < 50) {

            return 50;
        } else {

            return width;
        }
    }

    /**
     * Adds a centred text view for the address or website; unlike the short version it may wrap
     * onto more lines, except for the website, which is kept on one line.
     */
    private void createTextViewlong(MyViewHolder myViewHolder, String data, CardModel.DataBean dataBean, CardModel.DataBean.CardPossitionBean cardPossitionBean, Bitmap bitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int placedWidth = displayMetrics.widthPixels - 20;

        double x = (dataBean.getHeight() * cardPossitionBean.getX()) / bitmap.getHeight();
        double y = (dataBean.getHeight() * cardPossitionBean.getY()) / bitmap.getHeight();
        double height = (dataBean.getHeight() * cardPossitionBean.getHeight()) / bitmap.getHeight();
        double width = (placedWidth * cardPossitionBean.getWidth()) / bitmap.getWidth();
        double fontSize = (placedWidth * cardPossitionBean.getFont_size()) / bitmap.getWidth();
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.parseColor(cardPossitionBean.getColor()));
        textView.setText(data, TextView.BufferType.NORMAL);


        textView.setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_extralight));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize));
        textView.setY(((float) y));

        textView.setX((float) x);
        Log.d("text===", "x:=" + x + "y:" + y + "width:" + width + "hight:" + height);
        // Only the website is forced to one line; the address wraps within the scaled width.
        if (cardPossitionBean.getType().equals("website")) {
            textView.setSingleLine(true);
            // The top padding is added only when y lies more than 50 px above the card's bottom
            // edge.
            if (y < dataBean.getHeight() - 50) {
                textView.setPadding(0, (int) activity.getResources().getDimension(R.dimen._4sdp), 0, 0);
            }
        }
        int heightTextView = getHeightOfTextView(textView, width);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, heightTextView);
        myViewHolder.binding.address.addView(textView, layoutParams);

    }

    /**
     * Measures with the width as an upper bound and the height left open, so the result is the
     * height of the text once wrapped to that width.
     */
    private int getHeightOfTextView(TextView textView, double width) {
        textView.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Log.d("hight===", textView.getMeasuredHeight() + "///" + textView.getText().toString());

        return textView.getMeasuredHeight();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible && position == arrayList.size() - 1) {
            // While the loader is visible, the last row is the loader; other null entries stay ads.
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

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void updateList(ArrayList<CardModel.DataBean> list) {
        arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a null entry at the end; with isLoaderVisible set, getItemViewType types it as the
     * loader row.
     */
    public void addLoading() {
        isLoaderVisible = true;
        arrayList.add(null);
        notifyItemInserted(arrayList.size() - 1);
    }

    /**
     * Removes the last entry only if it is null, so a real card at the end is never removed; the
     * list must hold at least one entry, as index size - 1 is read.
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

        private AdapterLatestCategoryBinding binding;

        public MyViewHolder(final AdapterLatestCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each new card holder starts a load-only logo fetch, which fills logoBitmap without
            // placing anything.
            loadLogoBitmap(null, null, true, null);
            this.binding.getRoot().setOnClickListener(view -> {
                // getAdapterPosition is NO_POSITION (-1) during a layout change; the tap is ignored.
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

    /**
     * Loads the logo from the stored image path into logoBitmap; unless isloadOnly is set, it then
     * places the overlay for dataBean on the holder using the template bitmap passed in.
     */
    private void loadLogoBitmap(MyViewHolder myViewHolder, CardModel.DataBean dataBean, boolean isloadOnly, Bitmap bitmap) {

        Glide.with(activity).asBitmap().load(storeUserData.getString(Constants.IMAGE_PATH)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).apply(new RequestOptions().override(500, 500))
                .into(new CustomTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Written before any check, so even a load whose row has moved on fills
                        // the shared logo for later binds.
                        logoBitmap = resource;
                        Log.d("bitmap==", "width:=" + logoBitmap.getWidth() + "hight:=" + logoBitmap.getHeight());
                        // Placement is skipped when the holder shows another card by now.
                        if (!isloadOnly && myViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && arrayList.get(myViewHolder.getAdapterPosition()) == dataBean) {
                            // The template bitmap from the bind is passed through, so positions
                            // are scaled against the same image the row shows.
                            setCardPosition(myViewHolder, dataBean, bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the request is retried in the same mode, a few times at most.
                        if (logoRetries-- > 0) {
                            loadLogoBitmap(myViewHolder, dataBean, isloadOnly, bitmap);
                        }
                        // The retry is started before the base failure handler runs, so each
                        // failure counts down the shared logoRetries once.
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * Ids equal positions; they are consulted only when stable ids are turned on, which this
     * adapter does not do.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
