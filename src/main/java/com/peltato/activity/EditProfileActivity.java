/*
 * Lets the user edit the stored profile fields and company logo, then sends them to the server.
 * The form is filled from StoreUserData, and the current logo is also loaded into logoBitmap so it
 * can be sent again if no new image is picked. A camera or gallery pick is written to imagePath
 * and to the shared PickedImageInstance, and EditPhotoActivity is opened. onResume then shows the
 * file that editor leaves behind. Save copies the form into fields and posts them with one image
 * part. On success it stores the returned profile, clears the shared picking state and closes the
 * screen.
 */
package com.peltato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltato.databinding.ActivityEditProfileBinding;
import com.peltato.model.LoginModel;
import com.peltato.network.RetrofitUtils;
import com.peltato.singleton.FileFromBitmap;
import com.peltato.utils.Constants;
import com.peltato.utils.FileUtils;
import com.peltato.utils.Loader;
import com.peltato.utils.PickedImageInstance;
import com.peltato.utils.StoreUserData;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {

    private ActivityEditProfileBinding binding;
    private AppCompatActivity activity;
    private StoreUserData storeUserData;
    private Dialog dialog;

    /**
     * Filled by getData and read by callEditProfileApi, so they hold what was typed at the last
     * Save press, not the live view text.
     */
    private String name, phone, email, jobTitle, companyName, address, addressLine2, website, companyTagLine;

    private MultipartBody.Part surveyImagesParts = null;

    /**
     * Empty means no new image was chosen. The gallery and camera results set it, and so does
     * onResume after the editor returns; callEditProfileApi checks it before falling back to
     * logoBitmap.
     */
    private String imagePath = "";
    /**
     * The codes 88 and 77 tell the camera and gallery results apart in onActivityResult.
     */
    private static final int PICTURE_RESULT = 88;
    private final int REQUEST_CODE_GALLERY = 77;
    /**
     * Set by takePhotoFromCamera before the camera starts, and read back when its result arrives.
     */
    private Uri captureImageUri;
    private final String TAG = "EditProfileActivity";
    /**
     * Filled asynchronously by getLogoBitmap from the stored logo URL. If Save is pressed before
     * that load finishes, it is still null and the request carries no image part.
     */
    private Bitmap logoBitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        activity = this;
        storeUserData = new StoreUserData(this);
        dialog = Constants.showProgressDialog(activity);
        init();
    }

    private void init() {
        setData();
        binding.backPress.setOnClickListener(v -> onBackPressed());

        binding.save.setOnClickListener(v -> {
            // getData must run first because the request is built from the fields it fills, not
            // from the views.
            getData();
            callEditProfileApi();
        });

        binding.upload.setOnClickListener(v -> {
            if (Constants.isGrantedPermission(activity))
                selectImage();
        });
        binding.logo.setOnClickListener(v -> {
            if (Constants.isGrantedPermission(activity)) {
                // Clearing the shared editing state first stops onResume from showing an image
                // left by an earlier edit; the upload button does not clear it.
                removeAllEditingView();
                selectImage();
            }
        });
    }

    /**
     * Reads the same StoreUserData keys that a successful save writes, so the form shows the last
     * profile the server returned.
     */
    private void setData() {
        binding.name.setText(storeUserData.getString("NAME"));
        binding.phone.setText(storeUserData.getString("PHONE"));
        binding.email.setText(storeUserData.getString("EMAIL"));
        binding.jobTitle.setText(storeUserData.getString(Constants.JOB_TITLE));
        binding.companyName.setText(storeUserData.getString(Constants.COMPANY_NAME));
        binding.address.setText(storeUserData.getString(Constants.ADDRESS));
        binding.website.setText(storeUserData.getString(Constants.WEBSITE));
        binding.cmpnyTagLine.setText(storeUserData.getString(Constants.COMPANY_TAG_LINE));

        Constants.imageLoader(activity, storeUserData.getString(Constants.IMAGE_PATH), binding.logo);

        getLogoBitmap(activity);
    }

    private void getData() {
        name = binding.name.getText().toString();
        phone = binding.phone.getText().toString();
        email = binding.email.getText().toString();
        jobTitle = binding.jobTitle.getText().toString();
        companyName = binding.companyName.getText().toString();
        address = binding.address.getText().toString();
        website = binding.website.getText().toString();
        companyTagLine = binding.cmpnyTagLine.getText().toString();
    }

    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // The picked image comes back through onActivityResult under REQUEST_CODE_GALLERY.
        activity.startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
    }

    //******************On Activity Result**********************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                // A gallery result without an Intent is ignored.
                if (null == data)
                    return;
                try {
                    Uri selectedImage = data.getData();
                    // The content URI is turned into a file path so it can be previewed and handed
                    // to EditPhotoActivity as a File through PickedImageInstance. Any exception is
                    // printed and leaves the current preview in place.
                    imagePath = FileUtils.getPath(activity, selectedImage);
                    Constants.imageLoader(activity, imagePath, binding.logo);
                    PickedImageInstance.getInastance().setPickedImagePath(new File(imagePath));
                    startActivity(new Intent(activity, EditPhotoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICTURE_RESULT) {
                if (resultCode == RESULT_OK) {
                    try {
                        // The decoded bitmap is not kept. If the URI cannot be opened, the
                        // exception jumps to the catch and the rest of the step is skipped.
                        MediaStore.Images.Media.getBitmap(getContentResolver(), captureImageUri);
                        if (captureImageUri != null) {
                            // The camera wrote into the MediaStore row made by
                            // takePhotoFromCamera, so its file path is looked up from that URI.
                            imagePath = getRealPathFromURI(captureImageUri);
                            Constants.imageLoader(activity, imagePath, binding.logo);
                            PickedImageInstance.getInastance().setPickedImagePath(new File(imagePath));
                            startActivity(new Intent(activity, EditPhotoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Queries the DATA column for the URI and returns its value from the first row.
     * getColumnIndexOrThrow throws if the column is absent, and getString fails if the cursor has
     * no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The edited file is shown only when a path is set and the editing type is non-empty.
        // After removeAllEditingView, for example, the path is null and the preview is left as it
        // is.
        if (PickedImageInstance.getInastance().getPickedImagePath() != null) {
            if (!PickedImageInstance.getInastance().getEditingType().isEmpty()) {
                File file = PickedImageInstance.getInastance().getPickedImagePath();
                if (file != null) {
                    // Pointing imagePath at this file makes the next Save upload the edited image
                    // instead of the original pick.
                    imagePath = file.getAbsolutePath();
                    final Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    binding.logo.setImageBitmap(myBitmap);

                }
            }
        }
        // Runs on every resume, not only the first.
        Constants.openNoInternetConnectionDialog(activity);
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the shared picking state is then reset so the next
        // screen does not see it. A successful save also ends here.
        super.onBackPressed();
        removeAllEditingView();
    }

    private void removeAllEditingView() {
        PickedImageInstance.getInastance().setPickedImagePath(null);
        PickedImageInstance.getInastance().setCutCutImageBitmap(null);
        PickedImageInstance.getInastance().setEditingType("");
    }

    private void callEditProfileApi() {

        // Each outcome below hides this loader again: the response callback, the failure callback
        // and the setup catch.
        Loader.show(activity);

        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone_no", phone);
        params.put("email", email);
        params.put("job_title", jobTitle);
        params.put("company_name", companyName);
        params.put("address", address);
        params.put("website", website);
        params.put("company_tagline", companyTagLine);

        // All text fields travel in one text/plain body, serialized by Constants.convertData,
        // rather than as separate parts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), Constants.convertData(params));

        // The image part is chosen in order. A non-empty imagePath sends that file under its own
        // name. Otherwise a loaded logoBitmap is written to a file and sent as default.jpg.
        // Otherwise part stays null. Example: the user never picks an image but the stored logo
        // has loaded, so the old logo is sent again as default.jpg.
        MultipartBody.Part part = null;
        try {
            if (!imagePath.isEmpty()) {
                File file = new File(imagePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                part = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            } else if (logoBitmap != null) {
                File file = FileFromBitmap.fileFromBitmap(logoBitmap, activity);
                if (file != null)
                    part = MultipartBody.Part.createFormData("image", "default.jpg", RequestBody.create(MediaType.parse("image/*"), file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The auth token is read from StoreUserData under TOKEN on every call.
            RetrofitUtils.callAPI().editProfile(storeUserData.getString("TOKEN"), requestBody, part).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Hidden first so the loader closes on every response, whether it succeeded or
                    // not.
                    Loader.hide(activity);

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ResponseBody apiResponse = response.body();
                            String responseString = "";
                            try {
                                // string() consumes the body, so it is read once into
                                // responseString and parsed from there.
                                responseString = apiResponse.string();
                                Log.d(TAG, "onResponse: " + responseString);

                                LoginModel loginModel = new Gson().fromJson(responseString, LoginModel.class);
                                // Status code 1 marks success; only then does the returned profile
                                // replace every stored field, including the logo URL.
                                if (loginModel.getStatus().getCode() == 1) {
                                    LoginModel.DataBean data = loginModel.getData();

                                    storeUserData.setString("SOCIAL_ID", String.valueOf(data.getId()));
                                    storeUserData.setString("USER_ID", String.valueOf(data.getUdid()));
                                    storeUserData.setString("IS_SIGNUP", String.valueOf(data.getIs_singup()));

                                    //user data
                                    storeUserData.setString("NAME", data.getName());
                                    storeUserData.setString("PHONE", data.getPhone_no());
                                    storeUserData.setString("EMAIL", data.getEmail());
                                    storeUserData.setString(Constants.JOB_TITLE, data.getJob_title());
                                    storeUserData.setString(Constants.COMPANY_NAME, data.getCompany_name());
                                    storeUserData.setString(Constants.ADDRESS, data.getAddress());
                                    storeUserData.setString(Constants.WEBSITE, data.getWebsite());
                                    storeUserData.setString(Constants.COMPANY_TAG_LINE, data.getCompany_tagline());
                                    storeUserData.setString(Constants.IMAGE_PATH, data.getLogo());

                                    // Sets a static flag in Constants that stays true after this
                                    // screen closes.
                                    Constants.IS_PROFILE_CHANGE = true;
                                    // onBackPressed finishes the screen and clears the picking
                                    // state; the isFinishing check avoids doing this twice.
                                    if (!activity.isFinishing())
                                        onBackPressed();

                                }
                                try {
                                    // The server message is shown for any parsed status, success
                                    // or not.
                                    Constants.showToast(activity, loginModel.getStatus().getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is only logged and the loader closed; the form keeps its
                    // values, so Save can be pressed again.
                    Log.d(TAG, "onResponse: " + t.getMessage());
                    Loader.hide(activity);
                }
            });
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Loader.hide(activity);
            e.printStackTrace();
        }
    }

    private void getLogoBitmap(Activity activity) {
        // Loads the stored logo URL as a 500 by 500 bitmap, cached on disk, and keeps it in
        // logoBitmap.
        Glide.with(activity).asBitmap()
                .load(storeUserData.getString(Constants.IMAGE_PATH)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(500, 500)).into(new CustomTarget<Bitmap>(500, 500) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                logoBitmap = resource;
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    private void takePhotoFromCamera() {

        // Inserting an empty MediaStore row yields a URI for the camera to write the full-size
        // photo into. The row's title and description are fixed text.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        captureImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
        startActivityForResult(intent, PICTURE_RESULT);
    }

    /**
     * A two-item chooser. The tapped item is matched by its label text, so the labels in options
     * and in the checks must stay the same.
     */
    private void selectImage() {
        try {
            final CharSequence[] options = {"Camera", "Choose From Gallery"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Select Option");
            builder.setItems(options, (dialog, item) -> {
                if (options[item].equals("Camera")) {
                    dialog.dismiss();
                    // The camera needs its own permission check. If it is not granted, nothing
                    // happens past dismissing the dialog.
                    if (Constants.isCameraPermissionGranted(activity)) {
                        takePhotoFromCamera();
                    }
                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    // Gallery access needs the same permission already checked by the button that
                    // opened this dialog.
                    if (Constants.isGrantedPermission(activity))
                        openGallery();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
