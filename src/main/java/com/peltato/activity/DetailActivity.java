/*
 * Shows one card as a poster image with overlays built from the user's stored profile details, and
 * lets the user like, download, share and edit it, with a paginated two-column grid of similar
 * cards below. The card model arrives in the launching intent. setData loads the poster and logo
 * through Glide, and setCardPosition turns the card's position list into sticker views inside
 * binding.address, recorded in the static sticker lists. Edit, save and share actions work on
 * stickers whose controls are visible, and SaveBitmap captures binding.llCard. State shared
 * outside the instance includes the static binding and sticker lists, the SetFontList edit flag,
 * the SetTextAlignment code and the IS_PROFILE_CHANGE flags from Constants.
 */
package com.peltato.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonSyntaxException;
import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.AdsManager.RewardVideoAd;
import com.peltato.R;
import com.peltato.adapter.ImageAdapter;
import com.peltato.databinding.ActivityDetailBinding;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.network.RetrofitUtils;
import com.peltato.singleton.SetTextAlignment;
import com.peltato.stickerview.StickerAutoResizeTextView;
import com.peltato.stickerview.StickerImageView;
import com.peltato.stickerview.StickerViewAutoResize;
import com.peltato.utils.Constants;
import com.peltato.utils.Constants.dialogButtonClickListener;
import com.peltato.utils.Loader;
import com.peltato.utils.PaginationListener;
import com.peltato.utils.SpotLightAnimation;
import com.peltato.utils.StoreUserData;
import com.valbevan.library.scroll_choice.FontList;
import com.valbevan.library.scroll_choice.ScrollChoice;
import com.valbevan.library.scroll_choice.SetFontList;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.defaults.colorpicker.ColorPickerPopup;

import static com.peltato.utils.Constants.ADDRESS;
import static com.peltato.utils.Constants.IMAGE_PATH;
import static com.peltato.utils.Constants.IS_FIRST_TIME;
import static com.peltato.utils.Constants.IS_PROFILE_CHANGE;
import static com.peltato.utils.Constants.IS_PROFILE_CHNAGE_FROM_DETAIL;
import static com.peltato.utils.Constants.JOB_TITLE;
import static com.peltato.utils.Constants.WEBSITE;
import static com.peltato.utils.Constants.adNativeBannerInList;
import static com.peltato.utils.Constants.convertData;
import static com.peltato.utils.Constants.getBitmapFromView;
import static com.peltato.utils.Constants.getCardDataApi;
import static com.peltato.utils.Constants.openNoInternetConnectionDialog;
import static com.peltato.utils.Constants.openPopupDialog;
import static com.peltato.utils.Constants.saveBitMap;
import static com.peltato.utils.Constants.showToast;
import static com.peltato.utils.PaginationListener.PAGE_START;

/**
 * Acts as its own click listener for the toolbar and edit panel, as the ItemClickListener passed
 * to ImageAdapter for the similar-card grid, and as a SwipeRefreshLayout refresh listener.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "DetailActivity";
    /**
     * Static so the static helpers removeOtherViewControl and showHideTextEditView can reach the
     * views without an instance. Each onCreate replaces it with the newest inflated layout.
     */
    static ActivityDetailBinding binding;
    /**
     * Text stickers of the card currently drawn. setCardPosition clears it before each rebuild,
     * and toolbar actions scan it for stickers whose controls are visible.
     */
    public static List<StickerAutoResizeTextView> stickerAutoTextViewList = new ArrayList<>();
    /**
     * Holds the logo sticker. createLogo clears it before adding, so it holds at most one entry at
     * a time.
     */
    public static List<StickerImageView> stickerImageViewList = new ArrayList<>();
    StoreUserData storeUserData;
    AppCompatActivity activity;
    /**
     * isLoading, isLastPage and currentPage are the paging state read by the PaginationListener in
     * onScrollListener and reset by onRefresh.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = PAGE_START;
    private ArrayList<CardModel.DataBean> arrayList;
    private LinearLayoutManager linearLayoutManager;
    private ImageAdapter adapter;
    private CardModel.DataBean model;
    /**
     * Counts as text from the model. The like and download handlers parse them with
     * Integer.parseInt to show the count plus one, so they are expected to be numeric or empty.
     */
    private String downloadCount, likeCount;
    /**
     * posterBitmap is kept for the card rebuilds in onResume and onBackPressed. logoBitmap being
     * null is what makes getImgeBitmap ask for the logo again and makes setCardPosition skip the
     * icon.
     */
    private Bitmap posterBitmap, logoBitmap;
    private Dialog dialog;
    private String categoryId;
    /**
     * margin is negative and logoMargin positive. Both are derived in onCreate and applied to
     * every sticker's layout params.
     */
    private int margin = 0, logoMargin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;
        storeUserData = new StoreUserData(activity);
        dialog = Constants.showProgressDialog(activity);

        // get -14dp as margin
        margin = -(StickerViewAutoResize.convertDpToPixel(14 * 2, getApplicationContext()) / 2);
        // Integer division comes before the doubling. If convertDpToPixel returns 85, margin is
        // -(85/2) = -42 and logoMargin is 42 * 2 = 84, one pixel short of the full value.
        logoMargin = (StickerViewAutoResize.convertDpToPixel(14 * 2, getApplicationContext()) / 2) * 2;
        // init dereferences this model without a null check, so the intent must carry CARD_MODEL.
        model = getIntent().getParcelableExtra(Constants.CARD_MODEL);


        // The category id is only a fallback for the similar-card request, used when the model
        // itself has no cat_id.
        if (getIntent().hasExtra(Constants.CATEGORY_ID)) {
            categoryId = getIntent().getStringExtra(Constants.CATEGORY_ID);
            Log.d("id===", "" + categoryId);

        }

        init();
        initSimilarCard();
        openNoInternetConnectionDialog(activity);
        // Sets center as the starting alignment code and highlights its button. The card's
        // stickers are built later by the Glide callbacks, so none is selected here and only the
        // shared alignment value changes.
        setTextAlignMent("center");
    }

    /**
     * Also runs from OnItemClick when a similar card is chosen, so every view update for the
     * current model belongs here. Running it again only re-registers the same listeners.
     */
    private void init() {

        setData();

        // is_liked is compared as an int, while is_premium is compared as the string "1"
        // elsewhere.
        if (model.getIs_liked() == 1) {
            binding.likeImage.setImageResource(R.drawable.like);
        } else {
            binding.likeImage.setImageResource(R.drawable.un_like);
        }

        binding.backPress.setOnClickListener(view -> onBackPressed());
        binding.btnEditBack.setOnClickListener(view -> onBackPressed());

        binding.llColorPicker.setOnClickListener(this);
        binding.llFontPicker.setOnClickListener(this);
        binding.editProfile.setOnClickListener(this);
        binding.downloadLayout.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.likeLayout.setOnClickListener(this);
        binding.llEdit.setOnClickListener(this);
        binding.imgLeftAlign.setOnClickListener(this);
        binding.imgCenterAlign.setOnClickListener(this);
        binding.imgRightAlign.setOnClickListener(this);
        // Pull-to-refresh is switched off, so onRefresh does not run from a swipe on this layout.
        binding.llContent.swipRefresh.setEnabled(false);
    }

    private void setData() {

        // Clearing the shared flag means onResume reloads the logo only if the flag is raised
        // again while this card is on screen.
        IS_PROFILE_CHANGE = false;

        likeCount = model.getLiked_count();
        downloadCount = model.getDownload_count();

        binding.like.setText(likeCount);
        binding.download.setText(downloadCount);

        if (model.getIs_premium().equals("1")) {
            binding.imgPro.setVisibility(View.VISIBLE);
        } else {
            binding.imgPro.setVisibility(View.GONE);
        }

        // The poster and the overlay container get the same full-width box with the card's height,
        // so overlay coordinates scaled to model.getHeight() line up with the drawn image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) model.getHeight());
        binding.image.setLayoutParams(params);
        binding.address.setLayoutParams(params);

        // A tap on empty space in the overlay container hides the controls of every sticker, which
        // acts as deselecting them.
        binding.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                removeOtherViewControl();
            }
        });

        // Posts a view for every card set up here, including cards opened from the similar list.
        postCardViewCountAPI();

        getImgeBitmap();
    }

    /**
     * Two Glide loads race here. The logo is first fetched alone, then the poster. If the logo has
     * arrived when the poster is ready, the card is drawn at once. Otherwise the logo is requested
     * again in draw mode, and that load draws the card on either success or failure.
     */
    private void getImgeBitmap() {

        loadLogoBitmap(true, null);

        Glide
                .with(activity)
                .asBitmap()
                .load(model.getImage())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(500, 500))
                .into(new CustomTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Stored before any drawing so later rebuilds can reuse the same poster.
                        posterBitmap = resource;
                        if (logoBitmap != null) {
                            binding.image.setImageBitmap(resource);
                            setCardPosition(resource);
                        } else {
                            // Reached when the first logo load has not finished or has failed. A
                            // second failure still draws the card, just without the icon.
                            loadLogoBitmap(false, resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * isLoadOnly = true means "only fetch the logo". With false, the given poster bitmap is drawn
     * and the card is laid out as soon as the logo is ready, or without it when the logo fails to
     * load. Loader.show here is balanced by Loader.hide at the end of setCardPosition.
     */
    private void loadLogoBitmap(boolean isLoadOnly, Bitmap resource) {

        Loader.show(activity);

        Glide
                .with(activity)
                .asBitmap()
                .load(storeUserData.getString(IMAGE_PATH))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(500, 500))
                .into(new CustomTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resourcelogo, @Nullable Transition<? super Bitmap> transition) {
                        // Set on success only. After a failure logoBitmap stays as it was, so a
                        // logo loaded earlier keeps being drawn.
                        logoBitmap = resourcelogo;
                        if (!isLoadOnly) {
                            binding.image.setImageBitmap(resource);
                            setCardPosition(resource);
                        }
                    }

                    // Without this branch a missing or broken logo URL would leave the card
                    // undrawn.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (!isLoadOnly) {
                            binding.image.setImageBitmap(resource);
                            setCardPosition(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag lives in Constants and is shared across screens. When it is set, the card is
        // redrawn with the current poster and a freshly loaded logo.
        if (IS_PROFILE_CHANGE) {
            // Remembered so onBackPressed can raise IS_PROFILE_CHANGE again before leaving,
            // because setData on this screen has cleared it.
            IS_PROFILE_CHNAGE_FROM_DETAIL = true;
            Loader.show(activity);
            loadLogoBitmap(false, posterBitmap);
        }
    }

    /**
     * Rebuilds every overlay from the card's position list. All previous child views are removed
     * first, so calling this again does not stack duplicates. Types that match none of the known
     * strings are silently skipped, and so is the logo when none loaded. If the card is in edit
     * mode, the new views are re-enabled so they stay editable after a rebuild.
     */
    private void setCardPosition(Bitmap bitmap) {
        binding.address.removeAllViews();
        stickerAutoTextViewList.clear();
        List<CardModel.DataBean.CardPossitionBean> cardPossition = model.getCard_possition();
        // Address and website go to the multi-line centered builder. Phone, email, name and job
        // title go to the single-line builder. Each value is read from StoreUserData under its
        // key.
        for (int i = 0; i < cardPossition.size(); i++) {
            if (cardPossition.get(i).getType().equals("icon") && logoBitmap != null) {
                createLogo(model, cardPossition.get(i), bitmap);
            } else if (cardPossition.get(i).getType().equals("address")) {
                createTextViewlong(storeUserData.getString(ADDRESS), cardPossition.get(i), bitmap, "address");
            } else if (cardPossition.get(i).getType().equals("website")) {
                createTextViewlong(storeUserData.getString(WEBSITE), cardPossition.get(i), bitmap, "website");
            } else if (cardPossition.get(i).getType().equals("phone_no")) {
                createTextViewShort(storeUserData.getString("PHONE"), cardPossition.get(i), bitmap, "phone_no");
            } else if (cardPossition.get(i).getType().equals("email")) {
                createTextViewShort(storeUserData.getString("EMAIL"), cardPossition.get(i), bitmap, "email");
            } else if (cardPossition.get(i).getType().equals("name")) {
                createTextViewShort(storeUserData.getString("NAME"), cardPossition.get(i), bitmap, "name");
            } else if (cardPossition.get(i).getType().equals("job_title")) {
                createTextViewShort(storeUserData.getString(JOB_TITLE), cardPossition.get(i), bitmap, "job_title");
            }
        }

        Loader.hide(activity);

        if (SetFontList.getInstance().isEditCard())
            enableAllEditControl(true);
    }

    /**
     * Creates a single-line text sticker. The card's position values are in the bitmap's pixel
     * space. Vertical values and x are scaled by card height over bitmap height, while width and
     * font size are scaled by usable screen width over bitmap width.
     */
    private void createTextViewShort(String name, CardModel.DataBean.CardPossitionBean cardPossitionBean, Bitmap bitmap, String type) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        // The 20 pixels taken off the screen width match the width sent with the similar-card
        // request.
        screenWidth = screenWidth - 20;

        // For a card height of 600, a bitmap height of 500 and a position x of 100, this gives 600
        // * 100 / 500 = 120 pixels.
        double x = (model.getHeight() * cardPossitionBean.getX()) / bitmap.getHeight();
        double y = (model.getHeight() * cardPossitionBean.getY()) / bitmap.getHeight();
        double height_ = (model.getHeight() * cardPossitionBean.getHeight()) / bitmap.getHeight();
        // With a 1080-pixel screen the usable width is 1060. A position width of 250 on a
        // 500-pixel-wide bitmap becomes 1060 * 250 / 500 = 530 pixels.
        double width = (screenWidth * cardPossitionBean.getWidth()) / bitmap.getWidth();
        double size = (screenWidth * cardPossitionBean.getFont_size()) / (bitmap.getWidth());

        Log.d("fontsize==", String.valueOf(size));

        StickerAutoResizeTextView textView;
        textView = new StickerAutoResizeTextView(activity);

        // The position's color has to be a string that Color.parseColor accepts, such as #RRGGBB.
        // Otherwise it throws and the rebuild stops at this sticker.
        textView.setTextColor(Color.parseColor(cardPossitionBean.getColor()));
        textView.setText(name, TextView.BufferType.NORMAL);
        textView.setSingleLine(true);

        textView.setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_extralight));

        // The unit is pixels because the size is already scaled into screen pixels above.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size);
        textView.setY((float) y);
        textView.setX((float) x);

        // Measured only after text, typeface, size and line mode are set, since all of them change
        // the height.
        double finalHight = getHeightOfTextView(textView, width);

        RelativeLayout.LayoutParams lparams;
        // The box is widened by logoMargin and pulled outward by the negative margin on every
        // side. setHightWidth below receives the unwidened text size.
        lparams = new RelativeLayout.LayoutParams((int) width + logoMargin, (int) finalHight);

        lparams.setMargins(margin, margin, margin, margin);

        textView.setHightWidth((int) width, (int) finalHight);

        binding.address.addView(textView, lparams);
        // Controls start hidden, which means no sticker is selected right after a rebuild.
        textView.setControlsVisibility(false);

        // This list is static and shared with removeOtherViewControl. Each rebuild clears it first.
        stickerAutoTextViewList.add(textView);
        // Stickers stay disabled until enableAllEditControl(true) runs in edit mode or at the end
        // of setCardPosition.
        textView.setEnabled(false);
    }

    /**
     * Called before every capture so sticker handles do not appear in a saved or shared image, and
     * also when the background is tapped and before the save-edit popup.
     */
    public static void removeOtherViewControl() {

        for (StickerAutoResizeTextView textList : stickerAutoTextViewList) {
            if (textList.getControllVisibility())
                textList.setControlsVisibility(false);
        }

        for (StickerImageView imageList : stickerImageViewList) {
            if (imageList.getControllVisibility())
                imageList.setControlsVisibility(false);
        }

    }

    /**
     * The logo's height comes from the position height scaled like the text boxes. Its width
     * follows the logo bitmap's own aspect ratio, so the position's width is not used.
     */
    private void createLogo(CardModel.DataBean model, CardModel.DataBean.CardPossitionBean cardPossitionBean, Bitmap bitmap) {

        double x = (model.getHeight() * cardPossitionBean.getX()) / bitmap.getHeight();
        double y = (model.getHeight() * cardPossitionBean.getY()) / (bitmap.getHeight());
        double height_ = (model.getHeight() * cardPossitionBean.getHeight()) / (bitmap.getHeight());
        // A 400 by 200 logo bitmap with a scaled height of 60 gives a width of 400 * 60 / 200 =
        // 120.
        double width = (logoBitmap.getWidth() * height_) / logoBitmap.getHeight();

        Log.d("logo===", "x:=" + x + "y:" + y + "width:" + width + "hight:" + height_);

        StickerImageView logoImage = new StickerImageView(activity);
        // Shifts the logo left by about 56 percent of its width from the position's x, so x acts
        // close to a center point rather than a left edge.
        logoImage.setX((float) (x - (width / 1.8)));
        logoImage.setY((float) y);

        logoImage.setImageBitmap(logoBitmap);

        LinearLayout.LayoutParams lparams;
        // Each call passes width and height in the order its method expects. Both results are then
        // widened by logoMargin.
        lparams = new LinearLayout.LayoutParams(calculateLogoWidth((int) width, (int) height_) + logoMargin, calculateLogoHight((int) height_, (int) width) + logoMargin);
        lparams.gravity = Gravity.CENTER;

        lparams.setMargins(margin, margin, margin, margin);

        binding.address.addView(logoImage, lparams);
        logoImage.setControlsVisibility(false);

        stickerImageViewList.clear();
        stickerImageViewList.add(logoImage);
        logoImage.setEnabled(false);
    }

    /**
     * Raises a small logo to at least 50 pixels while keeping its aspect ratio, working with
     * calculateLogoWidth. For height 80 and width 30 this returns 50 * 80 / 30 = 133, and the
     * width becomes 50. For height 40 it returns 50.
     */
    private int calculateLogoHight(int height, int width) {

        int tempHight = 0;
        int minSizeLimit = 50;

        if (height < minSizeLimit) {
            tempHight = minSizeLimit;
        } else if (width < minSizeLimit) {

            tempHight = (minSizeLimit * height) / width;

        } else {
            tempHight = height;
        }

        return tempHight;
    }

    /**
     * Counterpart of calculateLogoHight. For height 40 and width 60 this returns 60 * 50 / 40 =
     * 75, giving a 75 by 50 box. For height 80 and width 30 it returns 50.
     */
    private int calculateLogoWidth(int width, int hight) {

        int tempWidth = 0;
        int minSizeLimit = 50;

        if (hight < minSizeLimit) {
            tempWidth = (width * minSizeLimit) / hight;
        } else if (width < minSizeLimit) {
            tempWidth = minSizeLimit;
        } else {
            tempWidth = width;
        }

        return tempWidth;
    }

    /**
     * Shows or hides the edit panel through the static binding, so it works on whichever layout
     * was inflated last.
     */
    public static void showHideTextEditView(boolean b) {

        if (b)
            binding.llEditLayout.setVisibility(View.VISIBLE);
        else
            binding.llEditLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the enabled state of every text and logo sticker recorded in the static lists, whether
     * or not it is selected.
     */
    private void enableAllEditControl(boolean editControl) {

        for (StickerAutoResizeTextView textList : stickerAutoTextViewList) {
            textList.setEnabled(editControl);
        }

        for (StickerImageView imageList : stickerImageViewList) {
            imageList.setEnabled(editControl);
        }
    }

    /**
     * Creates a centered text sticker for longer values. It wraps freely except for the website,
     * which is forced onto one line. Scaling follows createTextViewShort.
     */
    private void createTextViewlong(String name, CardModel.DataBean.CardPossitionBean cardPossitionBean, Bitmap bitmap, String type) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        screenWidth = screenWidth - 20;

        double x = (model.getHeight() * cardPossitionBean.getX()) / bitmap.getHeight();
        double y = (model.getHeight() * cardPossitionBean.getY()) / bitmap.getHeight();
        double height_ = (model.getHeight() * cardPossitionBean.getHeight()) / bitmap.getHeight();
        double width = (screenWidth * cardPossitionBean.getWidth()) / bitmap.getWidth();
        double size = (screenWidth * cardPossitionBean.getFont_size()) / (bitmap.getWidth());

        Log.d("text===", "x:=" + x + "y:" + y + "width:" + width + "hight:" + height_);

        StickerAutoResizeTextView textView;
        textView = new StickerAutoResizeTextView(activity);

        textView.setTextColor(Color.parseColor(cardPossitionBean.getColor()));
        textView.setText(name, TextView.BufferType.NORMAL);

        textView.setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_extralight));
        // setTextAlignmentt is the sticker's own method. Long text starts centered whatever
        // alignment is currently stored in SetTextAlignment.
        textView.setTextAlignmentt(View.TEXT_ALIGNMENT_CENTER);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size);
        textView.setY((float) y);
        textView.setX((float) x);

        if (cardPossitionBean.getType().equals("website")) {
            textView.setSingleLine(true);

            // Adds a small top padding unless the website sits within 50 pixels of the card's
            // bottom edge. With a card height of 600, y = 520 is padded and y = 560 is not.
            if (y < (model.getHeight() - 50))
                textView.setPadding(0,
                        (int) activity.getResources().getDimension(R.dimen._4sdp),
                        0,
                        0);
        }

        double finalHight = getHeightOfTextView(textView, width);
        RelativeLayout.LayoutParams lparams;
        lparams = new RelativeLayout.LayoutParams((int) width + logoMargin, (int) finalHight);

        lparams.setMargins(margin, margin, margin, margin);
        textView.setHightWidth((int) width, (int) finalHight);

        binding.address.addView(textView, lparams);
        textView.setControlsVisibility(false);

        textView.setEnabled(false);
        stickerAutoTextViewList.add(textView);
    }

    /**
     * An AT_MOST width with an unspecified height yields the height the text needs once wrapped to
     * the given width, and that height becomes the sticker's height.
     */
    private int getHeightOfTextView(StickerAutoResizeTextView textView, double width) {

        textView.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Log.d("hight===", String.valueOf(textView.getMeasuredHeight()) + "///" + textView.getText().toString());

        return textView.getMeasuredHeight();
    }

    /**
     * Sends a like for the current card. Only a status code of "1" turns the heart on and shows
     * the count plus one, for example "12" shown as "13". The server message is shown in a toast
     * whatever the code.
     */
    private void postCardLikeAPI() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("card_id", model.getId());

        try {
            Loader.show(activity);
            // callAPI can throw the security exceptions caught below before any request is queued.
            // That is why the loader is hidden in that catch as well.
            RetrofitUtils.callAPI().getDataAPI("post_card_like.php", storeUserData.getString("TOKEN"), convertData(hashMap)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    Loader.hide(activity);
                    if (response.isSuccessful() && response.body() != null) {
                        ResponseBody body = response.body();
                        try {
                            String response1 = body.string();

                            Log.d(TAG, "onResponse: " + response1);

                            // Expects a JSON body with a "status" object holding "code" and
                            // "message" strings. Any other shape ends in the JSONException branch
                            // with no toast.
                            JSONObject status = new JSONObject(response1).getJSONObject("status");
                            String code = status.getString("code");
                            String message = status.getString("message");

                            if (code.equals("1")) {
                                binding.likeImage.setImageResource(R.drawable.like);

                                if (!likeCount.isEmpty())
                                    binding.like.setText(String.valueOf(Integer.parseInt(likeCount) + 1));

                            }

                            try {
                                Constants.showToast(activity, message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                e.printStackTrace();
                            }

                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                    Log.d(TAG, "onResponse: " + t.getMessage());
                    Loader.hide(activity);
                }
            });

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Loader.hide(activity);
            e.printStackTrace();
        }

    }

    /**
     * Reports a download for the current card. The reply is read and logged only, and the loader
     * is hidden on every outcome.
     */
    private void postCardDownloadCountAPI() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("card_id", model.getId());

        try {

            Loader.show(activity);
            RetrofitUtils.callAPI().getDataAPI("post_card_download_count.php", storeUserData.getString("TOKEN"), convertData(hashMap)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    Loader.hide(activity);
                    if (response.isSuccessful() && response.body() != null) {
                        ResponseBody body = response.body();
                        try {
                            String response1 = body.string();

                            Log.d(TAG, "onResponse: " + response1);

                            JSONObject status = new JSONObject(response1).getJSONObject("status");
                            String code = status.getString("code");
                            String message = status.getString("message");

                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                    Log.d(TAG, "onResponse: " + t.getMessage());
                    Loader.hide(activity);
                }
            });

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Loader.hide(activity);
            e.printStackTrace();
        }

    }

    /**
     * Records a view for the current card without a loader. The reply is only logged, so failures
     * stay invisible to the user.
     */
    private void postCardViewCountAPI() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("card_id", model.getId());

        try {
            RetrofitUtils.callAPI().getDataAPI("post_card_view_count.php", storeUserData.getString("TOKEN"), convertData(hashMap)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ResponseBody body = response.body();
                        try {
                            String response1 = body.string();

                            Log.d(TAG, "onResponse: " + response1);

                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                    Log.d(TAG, "onResponse: " + t.getMessage());
                }
            });

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

    }

    /**
     * The checks are separate ifs rather than else-ifs. This works because each view is compared
     * by identity and only one can match.
     */
    @Override
    public void onClick(View view) {

        //Set text color of the selected text control
        if (view == binding.llColorPicker) {
            // Every text sticker with visible controls gets its own color popup, so two selected
            // stickers open two popups.
            boolean isAnyLayoutSelected = false;

            for (StickerAutoResizeTextView textList : stickerAutoTextViewList) {
                if (textList.getControllVisibility()) {
                    isAnyLayoutSelected = true;
                    openColorPicker(view, textList);
                }
            }

            if (!isAnyLayoutSelected)
                Constants.showToast(activity, "Please select text control for edit");
        }

        //Set font of the selected text control
        if (view == binding.llFontPicker) {

            boolean isAnyLayoutSelected = false;
            for (StickerAutoResizeTextView textList : stickerAutoTextViewList) {
                if (textList.getControllVisibility()) {
                    isAnyLayoutSelected = true;
                    setFontFamily(textList);
                }
            }

            if (!isAnyLayoutSelected)
                Constants.showToast(activity, "Please select text control for edit");
        }

        // Premium cards are saved only after the rewarded video completes. The permission check
        // runs after the video, and if it has to ask for permission nothing is saved on this tap.
        if (view == binding.downloadLayout) {

            if (model.getIs_premium().equals("1")) {
                RewardVideoAd.getInstance().editCardRewardedVideo(activity, null, activity.getResources().getString(R.string.download_card), new RewardVideoAd.onVideoCompleteListener() {
                    @Override
                    public void onVideoComplete() {
                        if (isStoragePermissionGranted(activity)) {
                            removeOtherViewControl();
                            // true means save to the gallery. false produces a bitmap for sharing.
                            new SaveBitmap(true).execute();
                        }
                    }
                }, model.getIs_premium());
            } else {
                if (isStoragePermissionGranted(activity)) {
                    removeOtherViewControl();
                    new SaveBitmap(true).execute();
                }
            }
        }
        if (view == binding.share) {
            if (isStoragePermissionGranted(activity)) {
                removeOtherViewControl();
                new SaveBitmap(false).execute();
            }
        }
        if (view == binding.editProfile) {
            // Editing the profile on the next screen is what raises IS_PROFILE_CHANGE, which
            // onResume uses to redraw the card.
            startActivity(new Intent(activity, EditProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        if (view == binding.likeLayout) {
            postCardLikeAPI();
        }

        if (view == binding.imgCenterAlign) {
            setTextAlignMent("center");
        }

        if (view == binding.imgLeftAlign) {
            setTextAlignMent("left");
        }

        if (view == binding.imgRightAlign) {
            setTextAlignMent("right");
        }

        // The rewarded video is shown only when edit mode is not yet active for a premium card. In
        // every other case editCard is called directly, and it does nothing when edit mode is
        // already on.
        if (view == binding.llEdit) {

            if (!SetFontList.getInstance().isEditCard()) {

                if (model.getIs_premium().equals("1")) {

                    RewardVideoAd.getInstance().editCardRewardedVideo(activity, null, activity.getResources().getString(R.string.edit_card), new RewardVideoAd.onVideoCompleteListener() {
                        @Override
                        public void onVideoComplete() {
                            editCard();
                        }
                    }, model.getIs_premium());
                } else {

                    editCard();
                }
            } else {

                editCard();
            }
        }
    }

    /**
     * Enters edit mode. Stickers are enabled, the edit panel is shown, the similar-card list and
     * premium badge are hidden, and the app bar is expanded and locked against dragging. The edit
     * flag is kept in the SetFontList singleton, which setCardPosition and onBackPressed also
     * read.
     */
    private void editCard() {
        if (!SetFontList.getInstance().isEditCard()) {

            binding.btnEditBack.setVisibility(View.VISIBLE);
            binding.backPress.setVisibility(View.GONE);
            enableAllEditControl(true);
            binding.imgPro.setVisibility(View.GONE);
            binding.llContent.scrollView.setNestedScrollingEnabled(false);
            binding.llEditLayout.setVisibility(View.VISIBLE);
            binding.llContent.llSimilarCard.setVisibility(View.GONE);

            SetFontList.getInstance().setEditCard(true);
            binding.appBar.setExpanded(true, true);

            binding.edit.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_edit_red));
            enableDisableScrolling(false);
        }
    }

    /**
     * Undoes editCard. The similar list comes back only if it has items, and every sticker is
     * deselected and disabled.
     */
    private void backFromEditCard() {
        binding.btnEditBack.setVisibility(View.GONE);
        binding.backPress.setVisibility(View.VISIBLE);
        enableAllEditControl(false);
        if (model.getIs_premium().equals("1")) {
            binding.imgPro.setVisibility(View.VISIBLE);
        }
        binding.llEditLayout.setVisibility(View.GONE);
        // arrayList is created in onCreate by setAdapter, so it is never null here.
        if (arrayList.size() != 0) {
            binding.llContent.llSimilarCard.setVisibility(View.VISIBLE);
        }
        binding.llContent.scrollView.setNestedScrollingEnabled(true);
        removeOtherViewControl();
        SetFontList.getInstance().setEditCard(false);
        binding.edit.setImageDrawable(activity.getResources().getDrawable(R.drawable.edit));
        enableDisableScrolling(true);
    }

    /**
     * The chosen color is applied straight to the given sticker. Cancel leaves the sticker
     * unchanged.
     */
    private void openColorPicker(View view, StickerAutoResizeTextView textView) {

        new ColorPickerPopup.Builder(activity)
                .initialColor(Color.RED)
                .enableBrightness(true)
                .enableAlpha(true)
                .okTitle("Ok")
                .cancelTitle("Cancel")
                .showIndicator(true)
                .showValue(false)
                .build()
                .show(view, new ColorPickerPopup.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        textView.setTextColor(color);
                    }

                });

    }

    /**
     * Opens a bottom dialog with a font wheel and a size wheel for one sticker. Changes apply live
     * through the item listeners. Done only closes the dialog, and closing saves the font list
     * again.
     */
    private void setFontFamily(StickerAutoResizeTextView textList) {

        int value = textList.getTypefaceIndex();
        // The font list must be filled before getFontList is read below.
        SetFontList.getInstance().saveFontList(activity);
        List<FontList> fontList = SetFontList.getInstance().getFontList();

        List<String> list = new ArrayList<>();
        for (FontList item : fontList) {
            list.add(item.getFontName());
        }

        List<Typeface> fontTypefaceList = new ArrayList<>();
        for (FontList item : fontList) {
            fontTypefaceList.add(item.getTypeface());
        }

        List<String> fontSize = new ArrayList<>();
        // Rounds the current size to a whole number. For example 12.6 formats as "13", giving 13.
        int s = (int) Float.parseFloat(String.format("%.0f", textList.getFontSize()));

        // The list normally runs from 8 to 100. A size below 8 starts the list at that size, so 5
        // gives 5 to 100.
        if (s < 8) {
            for (int x = s; x <= 100; x++) {
                fontSize.add(x + "");
            }
        } else {
            for (int x = 8; x <= 100; x++) {
                fontSize.add(x + "");
            }
        }

        // sizeIndex is the index of the current size in the list. It stays 0 when the size is not
        // listed, for example when it is above 100.
        int sizeIndex = 0;
        for (int x = 0; x < fontSize.size(); x++) {

            if (fontSize.get(x).equals(s + ""))
                sizeIndex = x;
        }

        // sizeIndex 0 selects the first entry. For a size of 12 in the 8 to 100 list the index is
        // 4.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.layout_font_picker, null);
        ScrollChoice chiocSize = dialogLayout.findViewById(R.id.chioce_size);
        chiocSize.setSelectedItemTextColor(activity.getResources().getColor(R.color.red));
        chiocSize.addItems(fontSize, sizeIndex, new ArrayList<>());

        ScrollChoice chioceFont = dialogLayout.findViewById(R.id.chioce_font);
        chioceFont.setSelectedItemTextColor(activity.getResources().getColor(R.color.red));
        chioceFont.addItems(list, value, fontList);

        alert.setView(dialogLayout);

        // Cancelling here triggers the cancel listener below, so Done and the back key both end in
        // saveFontList.
        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                SetFontList.getInstance().saveFontList(activity);
            }
        });

        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.gravity = Gravity.BOTTOM;
        dialog.show();

        // The listeners are attached after the items are added, so the initial selection does not
        // count as a change.
        chioceFont.setOnItemSelectedListener(new ScrollChoice.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ScrollChoice scrollChoice, int position, String name) {
                textList.setTypeface(fontTypefaceList.get(position));
                textList.setTypefaceIndex(position);
            }
        });

        chiocSize.setOnItemSelectedListener(new ScrollChoice.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ScrollChoice scrollChoice, int position, String name) {
                // The wheel's label is applied in pixels, the same unit used when the stickers
                // were built.
                textList.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(name));
            }
        });
    }

    /**
     * On API 23 and later, a missing permission triggers a request with code 1 and returns false,
     * so the caller's action does not run on that attempt.
     */
    public static boolean isStoragePermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * In edit mode, back asks through a popup instead of leaving. Outside edit mode it restores
     * the profile-change flag if this screen consumed it, clears the shared edit flag and then
     * finishes.
     */
    @Override
    public void onBackPressed() {

        if (binding.btnEditBack.getVisibility() == View.VISIBLE) {

            removeOtherViewControl();

            openPopupDialog(activity, R.layout.popup_save_edit_card, "", new dialogButtonClickListener() {
                @Override
                public void onPositiveClick() {
                    if (posterBitmap != null) {
                        // Rebuilding from the stored poster discards every color, font, size and
                        // position change made while editing. It runs before leaving edit mode
                        // while the stickers are still enabled, and backFromEditCard then disables
                        // them.
                        setCardPosition(posterBitmap);
                    }
                    backFromEditCard();
                }
            });
        } else {

            if (IS_PROFILE_CHNAGE_FROM_DETAIL) {
                IS_PROFILE_CHANGE = true;
                IS_PROFILE_CHNAGE_FROM_DETAIL = false;
            }
            // The edit flag lives in a singleton, so it has to be cleared here or the next card
            // screen would open in edit mode.
            SetFontList.getInstance().setEditCard(false);
            super.onBackPressed();
        }
    }

    /**
     * setAdapter must run before onScrollListener because the pagination listener is built around
     * the layout manager it creates.
     */
    private void initSimilarCard() {
        setAdapter();
        onScrollListener();
        getSimilarCardDataApi(true);
    }

    private void setAdapter() {
        arrayList = new ArrayList<>();
        // A GridLayoutManager with two columns, held in a field typed as its parent
        // LinearLayoutManager. The adapter itself is created later, in the first data callback.
        linearLayoutManager = new GridLayoutManager(activity, 2);
    }

    /**
     * isLoading is set before a page is requested and cleared in the callback, so while a page is
     * in flight the overrides report loading. isLastPage stays set until onRefresh.
     */
    private void onScrollListener() {
        binding.llContent.recyclerSimilarCard.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                // Adds a loading row at the end. The next callback removes it whenever the page is
                // not the first.
                adapter.addLoading();
                getSimilarCardDataApi(false);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Asks for one page of cards similar to the current one. The request carries the page number,
     * the usable screen width, the category id and the card name. The callback rebuilds the list
     * on the first page and appends on later pages.
     */
    private void getSimilarCardDataApi(boolean isShowShimmer) {

        DisplayMetrics heightmetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(heightmetrics);

        int h = heightmetrics.heightPixels;

        DisplayMetrics widthmetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(widthmetrics);
        int width = widthmetrics.widthPixels - 20;

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(currentPage));
        hashMap.put("width", String.valueOf(width));

        // The model's category id wins. The id from the intent is used only when the model has
        // none.
        if (model.getCat_id() == null) {
            hashMap.put("cat_id", String.valueOf(categoryId));
        } else {
            hashMap.put("cat_id", String.valueOf(model.getCat_id()));
        }
        hashMap.put("text", model.getName());

        getCardDataApi(activity, "get_similar_card_list.php", isShowShimmer, binding.llContent.shimmerView, hashMap, cards -> {

            // A first-page result replaces everything. The old adapter is emptied and dropped so a
            // new one is created further down.
            if (currentPage == PAGE_START) {
                arrayList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter = null;
                }
            }

            if (currentPage != PAGE_START) {
                adapter.removeLoading();
            }

            // adNativeBannerInList can mix ad entries into the returned cards before they are
            // appended.
            List<CardModel.DataBean> modelList = adNativeBannerInList(cards, false);

            arrayList.addAll(modelList);

            // The item cache is sized to the whole list, so grid rows are not rebound while
            // scrolling.
            binding.llContent.recyclerSimilarCard.setItemViewCacheSize(arrayList.size());

            if (arrayList.size() != 0) {
                binding.llContent.llSimilarCard.setVisibility(View.VISIBLE);
            } else {
                binding.llContent.llSimilarCard.setVisibility(View.GONE);
            }

            if (adapter == null) {
                binding.llContent.recyclerSimilarCard.setLayoutManager(linearLayoutManager);
                adapter = new ImageAdapter(activity, arrayList, DetailActivity.this);
                binding.llContent.recyclerSimilarCard.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // A page with fewer than 30 entries, ad entries included, ends the paging. A page of
            // 30 or more lets the listener ask for the next one.
            if (modelList.size() < 30)
                isLastPage = true;

            isLoading = false;

            // On the first run the like spotlight animation starts 2000 ms after the list loads.
            // The flag is cleared inside the delayed task.
            if (storeUserData.getBoolean(IS_FIRST_TIME)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpotLightAnimation.startLikeAnimation(binding, activity);
                        storeUserData.setBoolean(IS_FIRST_TIME, false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Switches the screen to a card picked from the similar grid. The old overlays are removed and
     * init then reloads likes, counts, poster, logo and view count for the new model. The similar
     * list itself is not requested again. sendTo is not used.
     */
    @Override
    public void OnItemClick(CardModel.DataBean model, final String sendTo) {

        binding.address.removeAllViews();
        Loader.show(activity);

        this.model = model;
        if (model != null)
            init();

        binding.appBar.setExpanded(true, true);

        // Every switch to another card also asks IntrestrialAdsManager to load an ad.
        IntrestrialAdsManager.getInstance().loadAdd(activity, null);

    }

    /**
     * Resets paging to the first page and clears both flags. The refresh indicator is turned off
     * at once, and the next request shows the shimmer.
     */
    @Override
    public void onRefresh() {

        if (adapter != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        currentPage = PAGE_START;
        isLoading = false;
        isLastPage = false;

        binding.llContent.swipRefresh.setRefreshing(false);

        getSimilarCardDataApi(true);
    }

    /**
     * Captures binding.llCard off the main thread. It saves the capture to the gallery or hands a
     * bitmap to a share chooser, with the loader shown for the whole run.
     */
    private class SaveBitmap extends AsyncTask<String, String, Object> {

        private boolean isSaveImage;

        public SaveBitmap(boolean isSaveImage) {
            this.isSaveImage = isSaveImage;

            // The constructor runs on the main thread before execute, so the premium badge is
            // hidden before the card is captured. onPostExecute shows it again for premium cards.
            binding.imgPro.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Loader.show(activity);
        }

        @Override
        protected Object doInBackground(String... strings) {
            if (isSaveImage) {
                // saveBitMap's result is treated as success when it is not null, and the card name
                // is passed to it.
                return saveBitMap(activity, model.getName(), binding.llCard);
            } else {
                return getBitmapFromView(binding.llCard);
            }
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);

            if (model.getIs_premium().equals("1")) {
                binding.imgPro.setVisibility(View.VISIBLE);
            }

            if (isSaveImage) {
                if (response != null) {

                    showToast(activity, "Image saved to the gallery!");

                    // Shows the download count plus one locally, for example "7" shown as "8", and
                    // reports the download. An empty count skips both.
                    if (!downloadCount.isEmpty()) {

                        binding.download.setText(String.valueOf(Integer.parseInt(downloadCount) + 1));
                        postCardDownloadCountAPI();
                    }

                } else
                    showToast(activity, "Oops! Image could not be saved.");
            } else {
                // Builds the share text from the app name, the card name and an install line that
                // ends in this app's package name.
                String shareText = getResources().getString(R.string._app_name_) + "\n" + model.getName() + "\n\nInstall this app from below link :-\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The image goes as EXTRA_STREAM through a Uri made by Constants.getImageUri,
                    // and the text goes alongside it as EXTRA_TEXT. Any failure is only printed.
                    share.setType("*/*");
                    share.putExtra(Intent.EXTRA_STREAM, Constants.getImageUri(activity, (Bitmap) response));
                    share.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(share, "Share Via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Loader.hide(activity);
        }
    }

    /**
     * Turns dragging of the app bar on or off. Each call installs a new drag callback that returns
     * the captured value. A behavior is created and attached only when the layout params have
     * none.
     */
    public void enableDisableScrolling(boolean isEnable){
        CoordinatorLayout.LayoutParams params = ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams());
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        AppBarLayout.Behavior finalBehavior = behavior;
        if (behavior == null) {
            finalBehavior = new AppBarLayout.Behavior();
        }

        finalBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return isEnable;
            }
        });
        if (behavior == null) {
            params.setBehavior(finalBehavior);
        }
    }

    /**
     * Highlights the chosen alignment button and stores the alignment code (2 left, 3 right, 4
     * center) in the shared SetTextAlignment instance, then gives it to the selected text
     * stickers. Any other string changes nothing.
     */
    private void setTextAlignMent(String align) {

        if (align.equals("left")) {

            binding.imgCenterAlign.setBackground(null);
            binding.imgLeftAlign.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_gray));
            binding.imgRightAlign.setBackground(null);

            SetTextAlignment.getInstance().setTextViewAlignment(2);

        } else if (align.equals("right")) {
            binding.imgCenterAlign.setBackground(null);
            binding.imgRightAlign.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_gray));
            binding.imgLeftAlign.setBackground(null);

            SetTextAlignment.getInstance().setTextViewAlignment(3);

        } else if (align.equals("center")) {
            binding.imgLeftAlign.setBackground(null);
            binding.imgCenterAlign.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_gray));
            binding.imgRightAlign.setBackground(null);

            SetTextAlignment.getInstance().setTextViewAlignment(4);
        }

        // Sticker controls are visible only after a tap, so stickers that are not selected keep
        // their current alignment.
        for (StickerAutoResizeTextView textList : stickerAutoTextViewList) {
            if (textList.getControllVisibility())
                textList.setTextAlignmentt(SetTextAlignment.getInstance().getTextViewAlignment());
        }

    }
}
