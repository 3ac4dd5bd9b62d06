/*
 * Runs the app's list requests and gives every screen the same helpers around them. Each list call
 * builds its request through ApiCall and shows a shimmer or loader. It then goes through enqueue,
 * which hides that indicator first and passes the body to a BodyReader. The reader parses the body
 * with Gson and passes the data to the listener only when isSuccess accepts the status. The
 * remaining static methods are independent helpers for dialogs, permissions, the keyboard, image
 * loading and saving a view as an image; they share no state.
 */
package com.peltato.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltato.R;
import com.peltato.interfaces.Api_Interface;
import com.peltato.interfaces.CardApiListener;
import com.peltato.interfaces.CategoryApiListener;
import com.peltato.interfaces.SearchCategoryApiListener;
import com.peltato.model.CardModel;
import com.peltato.model.CategoryModel;
import com.peltato.model.LoginModel;
import com.peltato.network.RetrofitUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared keys and flags, the list calls every screen makes, and the dialogs, permission checks
 * and image helpers they share.
 */
public class Constants {

    /**
     * Each key's value equals its own name, so the sending and reading sides must use the same
     * constant.
     */
    public static final String IS_FIRST_TIME = "IS_FIRST_TIME";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String ADDRESS = "ADDRESS";
    public static final String ADDRESS_LINE_2 = "ADDRESS_LINE_2";
    public static final String WEBSITE = "WEBSITE";
    public static final String JOB_TITLE = "JOB_TITLE";
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String COMPANY_TAG_LINE = "COMPANY_TAG_LINE";
    public static final String CARD_MODEL = "CARD_MODEL";
    public static final String CATEGORY_MODEL = "CATEGORY_MODEL";
    public static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * Set when the profile was edited, so the lists redraw the cards with the new details.
     */
    public static boolean IS_PROFILE_CHANGE = false;
    public static boolean IS_PROFILE_CHNAGE_FROM_DETAIL = false;

    /**
     * One native-ad slot follows every this many entries of a page.
     */
    private static final int AD_INTERVAL = 6;

    /**
     * A single method, so a lambda can be passed, as openRateUsPopup does.
     */
    public interface dialogButtonClickListener {
        void onPositiveClick();
    }

    /**
     * Lets enqueue choose the endpoint and arguments to call on a client that it builds itself.
     */
    private interface ApiCall {
        Call<ResponseBody> make(Api_Interface api);
    }

    /**
     * May throw IOException, which enqueue catches along with Gson's parse errors and shows as a
     * toast.
     */
    private interface BodyReader {
        void read(String body) throws IOException;
    }

    /**
     * The platform's per-device ANDROID_ID value, read from secure settings.
     */
    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Joins manufacturer, model and release; manufacturer M, model X and release 13 give "M X,
     * Android 13".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * Turns the map into one JSON object of string values; {page=1} becomes {"page":"1"}, and an
     * empty map becomes {}.
     */
    public static String convertData(HashMap<String, String> params) {
        return new JSONObject(params).toString();
    }

    public static void getCardDataApi(Activity activity, String method, boolean showShimmer, ShimmerFrameLayout shimmerView, HashMap<String, String> params, CardApiListener listener) {
        // Sends the method name, the stored token and the params as one JSON string; the shimmer
        // is started before the call is queued.
        enqueue(activity, api -> api.getDataAPI(method, getToken(activity), convertData(params)), showShimmer(showShimmer, shimmerView), body -> {
            CardModel model = new Gson().fromJson(body, CardModel.class);
            if (isSuccess(activity, model.getStatus())) {
                // A missing data list is replaced with an empty one, so the listener never
                // receives null.
                listener.getCardList(model.getData() == null ? new ArrayList<>() : model.getData());
            }
        });
    }

    public static void getCategoryDataApi(Activity activity, String method, boolean showShimmer, ShimmerFrameLayout shimmerView, HashMap<String, String> params, CategoryApiListener listener) {
        // Same flow as the card call, but on the search endpoint and parsed as categories.
        enqueue(activity, api -> api.getSearchDataAPI(method, getToken(activity), convertData(params)), showShimmer(showShimmer, shimmerView), body -> {
            CategoryModel model = new Gson().fromJson(body, CategoryModel.class);
            if (isSuccess(activity, model.getStatus())) {
                listener.getCategoryList(model.getData() == null ? new ArrayList<>() : model.getData());
            }
        });
    }

    /**
     * A first search shows the loader; a paging call shows nothing, as the list shows its own row.
     */
    public static void getSearchCategoryDataApi(Activity activity, String method, boolean isPaging, HashMap<String, String> params, SearchCategoryApiListener listener) {
        if (!isPaging) {
            Loader.show(activity);
        }
        // Hides the loader only when this call showed it, so a paging call never closes one that
        // it did not open.
        Runnable hide = () -> {
            if (!isPaging) {
                Loader.hide(activity);
            }
        };
        enqueue(activity, api -> api.getSearchDataAPI(method, getToken(activity), convertData(params)), hide, body -> {
            CategoryModel model = new Gson().fromJson(body, CategoryModel.class);
            if (isSuccess(activity, model.getStatus())) {
                listener.getSearchCategoryList(model.getData() == null ? new ArrayList<>() : model.getData());
            }
        });
    }

    private static String getToken(Context context) {
        // Whatever StoreUserData holds under TOKEN is sent as-is with every list call.
        return new StoreUserData(context).getString("TOKEN");
    }

    /**
     * Shows and starts the shimmer when asked; returns what hides it again.
     */
    private static Runnable showShimmer(boolean show, ShimmerFrameLayout shimmerView) {
        if (!show) {
            // A no-op lets enqueue always call hide, whether or not an indicator was shown.
            return () -> { };
        }
        ShimmerEffect.setShimmerEffect(shimmerView);
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        return () -> {
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
        };
    }

    /**
     * Hides what the call showed, then hands the body to the reader; a failed call or an
     * unreadable body is shown as a toast.
     */
    private static void enqueue(Activity activity, ApiCall apiCall, Runnable hide, BodyReader reader) {
        Call<ResponseBody> call;
        try {
            // Builds a fresh client for each call, so the current BASE_URL is used.
            call = apiCall.make(RetrofitUtils.callAPI());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Hides the indicator even when the client cannot be built, so the shimmer or loader
            // does not stay up.
            hide.run();
            e.printStackTrace();
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Callbacks run on the main thread through RetrofitUtils' executor, so views can
                // be touched here directly.
                hide.run();
                // Non-2xx responses are read too, so the server's status message in an error body
                // can still reach a toast.
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                try {
                    reader.read(body.string());
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    // Shows the HTTP code with the cause, for example "Error 500: " followed by
                    // the parse message.
                    showToast(activity, "Error " + response.code() + ": " + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hide.run();
                // Called for network-level failures, where there is no response and no code to
                // show.
                showToast(activity, t.getMessage());
            }
        });
    }

    /**
     * Code 1 is success; any other code shows the server's message.
     */
    private static boolean isSuccess(Context context, LoginModel.StatusBean status) {
        // Any code other than 1, including 0, counts as failure, and the listener is then never
        // called.
        if (status.getCode() == 1) {
            return true;
        }
        showToast(context, status.getMessage());
        return false;
    }

    /**
     * Returns a copy of the page with a null entry, which the adapters show as a native ad, after
     * every AD_INTERVAL entries; adFirst also puts one before the first entry.
     */
    public static <T> List<T> adNativeBannerInList(List<T> list, boolean adFirst) {
        // For example, 13 entries give nulls after the 6th and 12th, 15 items in all, and 16 with
        // adFirst; an empty page gives an empty list, or just [null] with adFirst.
        List<T> result = new ArrayList<>();
        if (adFirst) {
            result.add(null);
        }
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i));
            // Uses i + 1 so that the slot follows the 6th entry, not the first; a page of exactly
            // 6 ends with an ad slot.
            if ((i + 1) % AD_INTERVAL == 0) {
                result.add(null);
            }
        }
        return result;
    }

    /**
     * Builds, but does not show, a spinner dialog that cannot be cancelled.
     */
    public static Dialog showProgressDialog(Activity activity) {
        // The caller must show and dismiss the dialog; since it cannot be cancelled, back does not
        // close it.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_progress_dialog);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void imageLoader(Context context, String url, ImageView imageView) {
        // Shows the loading drawable until the image arrives and the fallback drawable if the load
        // fails.
        Glide.with(context).load(url).placeholder(R.drawable.loading).error(R.drawable.image_not_available).into(imageView);
    }

    /**
     * Shows a popup_* layout as a dialog. tv_msg shows the message when one is given; btn_ok
     * closes it and calls the listener (if any); btn_cancle only closes it.
     */
    public static void openPopupDialog(Activity activity, int layoutId, String message, dialogButtonClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(view);
        // An empty or null message keeps the layout's own text; the internal callers pass "".
        if (message != null && !message.isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_msg)).setText(message);
        }
        // Dismisses before calling the listener, so the listener can open another screen or
        // dialog.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositiveClick();
            }
        });
        // Every layout passed here must contain btn_ok and btn_cancle, and tv_msg when a message
        // is given.
        view.findViewById(R.id.btn_cancle).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void openNoInternetConnectionDialog(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as offline here.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Does nothing when connected, so callers may invoke it before every request.
        if (info == null || !info.isConnected()) {
            openPopupDialog(activity, R.layout.popup_no_internet_connection, "", null);
        }
    }

    public static void openRateUsPopup(Activity activity) {
        openPopupDialog(activity, R.layout.popup_rate_us, "", () -> rateApp(activity));
    }

    /**
     * Opens this app's store page, or its web page when no store app is installed.
     */
    public static void rateApp(Activity activity) {
        try {
            // The market scheme opens the store app's page for this package.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the market scheme; the same page then opens in a
            // browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static boolean isGrantedPermission(Activity activity) {
        // The distinct request codes, 1 for storage and 2 for camera, let the activity's
        // permission callback tell the two requests apart.
        return isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    }

    public static boolean isCameraPermissionGranted(Activity activity) {
        return isPermissionGranted(activity, Manifest.permission.CAMERA, 2);
    }

    /**
     * True when granted; otherwise asks for it and returns false.
     */
    private static boolean isPermissionGranted(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: the answer arrives later in the activity's permission
        // callback, so callers must retry their action from there.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static Bitmap getBitmapFromView(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the view as a PNG in the pictures folder, under the app's name, and tells the gallery
     * of it. Returns the file, or null when saving fails.
     */
    public static File saveBitMap(Context context, String name, View view) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        // mkdirs runs only when the folder is missing, and saving stops if it cannot be made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond time keeps names distinct, giving name_<millis>.png.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
        // The stream closes even on failure; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            getBitmapFromView(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Without the scan, the gallery would not list the new file until its next rescan.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file;
    }

    public static Uri getImageUri(Context context, Bitmap bitmap) {
        // Stores a copy in the media store titled Card_<millis> and returns its content URI as a
        // string.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Card_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }
}
