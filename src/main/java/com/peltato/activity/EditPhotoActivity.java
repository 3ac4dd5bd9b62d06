/*
 * Shows the image whose path is held in the PickedImageInstance singleton and lets the user either
 * remove its background or open the ananas image editor on it. Each action first records an
 * editing type in the singleton. Each result is written back as the singleton's picked path, so
 * later actions work on the latest file. Background removal saves its result to a file and opens
 * LogoEditingActivity, while the editor returns through onActivityResult with request code 101.
 * onResume also picks up a bitmap left in the singleton's cut image slot, and back asks for
 * confirmation once both an image and an editing type are set.
 */
package com.peltato.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.peltato.R;
import com.peltato.databinding.ActivityEditPhotoBinding;
import com.peltato.singleton.FileFromBitmap;
import com.peltato.singleton.RemoveBackgroundImage;
import com.peltato.utils.BitmapUtility;
import com.peltato.utils.Constants;
import com.peltato.utils.EditImageFileUtils;
import com.peltato.utils.Loader;
import com.peltato.utils.PickedImageInstance;
import com.peltato.utils.StoreUserData;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder;

import java.io.File;

public class EditPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    //MARK:-variable
    private AppCompatActivity activity;
    private ActivityEditPhotoBinding binding;
    private StoreUserData storeUserData;

    /**
     * The path is read once in initView. Later edits update the singleton's path, not this field.
     */
    private File pickedImagePath;
    private Bitmap pickedImageBitmap;

    /**
     * Taken from the singleton in onResume and kept so the UI-thread task can write it to a file.
     */
    private Bitmap editedImgeBitmap;


    //MARK:-override method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        storeUserData = new StoreUserData(this);

        initView();

    }

    //MARK:-initviews
    private void initView() {
        //MARK:- load selected image
        pickedImagePath = PickedImageInstance.getInastance().getPickedImagePath();

        // The decoded bitmap is rotated by the angle BitmapUtility reads from the same path before
        // it is displayed.
        pickedImageBitmap = BitmapFactory.decodeFile(pickedImagePath.getAbsolutePath());
        pickedImageBitmap = BitmapUtility.rotateBitmap(pickedImageBitmap, BitmapUtility.getRotationAngle(pickedImagePath.getAbsolutePath()));
        binding.imgSelected.setImageBitmap(pickedImageBitmap);

        binding.btnEdit.setOnClickListener(this);
        binding.btnRemoveBg.setOnClickListener(this);

        binding.save.setOnClickListener(this);
        binding.backPress.setOnClickListener(v -> onBackPressed());
    }

    //MARK:-Buttonclick method
    @Override
    public void onClick(View v) {
        if(v==binding.btnRemoveBg){
            // The editing type is set before each action. onBackPressed treats a non-empty type
            // plus a picked path as an image in progress.
            PickedImageInstance.getInastance().setEditingType("removebg");
            startRemoveBgProcess();
        }
        if (v == binding.btnEdit){
            PickedImageInstance.getInastance().setEditingType("edit");
            editImageClick(PickedImageInstance.getInastance().getPickedImagePath().getAbsolutePath());
        }

        // Save only closes the screen, because each action above has already stored its result in
        // the singleton.
        if(v== binding.save){
            finish();
        }
    }

    private void startRemoveBgProcess(){
        Loader.show(activity);
        // Decodes from the singleton's current path rather than pickedImageBitmap, so the result
        // of an earlier edit is what gets processed.
        File imagePath = PickedImageInstance.getInastance().getPickedImagePath();
        Bitmap  analyzedBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
        analyzedBitmap = BitmapUtility.rotateBitmap(analyzedBitmap, BitmapUtility.getRotationAngle(imagePath.getAbsolutePath()));


        // The window is blocked only when the file decoded to a bitmap. If the decode returned
        // null, the loader shown above is hidden.
        if (analyzedBitmap != null){

            // block touches while the background is being removed
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            RemoveBackgroundImage.getInstance().removeBackgroundanalyzer(activity, analyzedBitmap, new RemoveBackgroundImage.removeBackgroundOutputListener() {
                @Override
                public void analyzedBitmap(Bitmap bitmap) {
                    // Both callbacks hide the loader and clear the touch block, so the screen
                    // becomes usable again whether removal succeeds or fails.
                    Loader.hide(activity);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    binding.imgSelected.setImageBitmap(bitmap);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result becomes the picked path and LogoEditingActivity opens
                            // only when it could be saved to a file. If the file is null, the user
                            // stays here with the new bitmap shown.
                            File imageFile = FileFromBitmap.fileFromBitmap(bitmap, activity);
                            if (imageFile != null){
                                PickedImageInstance.getInastance().setPickedImagePath(imageFile);
                                startActivity(new Intent(activity, LogoEditingActivity.class));
                            }
                        }
                    });

                }

                @Override
                public void errorInRemovebg(String errorMessage) {
                    Loader.hide(activity);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });

        } else {
            Loader.hide(activity);
        }
    }

    @Override
    public void onBackPressed() {
        // Both checks must hold. A null path or an empty type means nothing is being edited, and
        // back closes the screen normally.
        boolean isImageSelected = (PickedImageInstance.getInastance().getPickedImagePath() != null && !PickedImageInstance.getInastance().getEditingType().isEmpty());
        if (isImageSelected){
            backFromEditImage();
        }else {
            super.onBackPressed();
        }
    }

    private void backFromEditImage(){
        Constants.openPopupDialog(activity, R.layout.popup_save_edit_card,"", new Constants.dialogButtonClickListener() {
            @Override
            public void onPositiveClick() {
                // Clearing the path on confirm means the singleton holds no picked image after
                // this screen closes.
                PickedImageInstance.getInastance().setPickedImagePath(null);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
       // The cut bitmap is nulled after use, so it is applied only once even though onResume runs
       // on every return to this screen.
       if(  PickedImageInstance.getInastance().getCutCutImageBitmap() != null){
           Log.d("===","resume edit photo");
           editedImgeBitmap = PickedImageInstance.getInastance().getCutCutImageBitmap();
           binding.imgSelected.setImageBitmap(editedImgeBitmap);

           activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   File imageFile = FileFromBitmap.fileFromBitmap(editedImgeBitmap, activity);
                   // If saving fails, the old path stays, but the cut bitmap is still cleared
                   // below.
                   if (imageFile != null){
                       PickedImageInstance.getInastance().setPickedImagePath(imageFile);
                   }
                   PickedImageInstance.getInastance().setCutCutImageBitmap(null);
               }
           });
       }
    }


    //MARK:-image editor result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for request 101 is handled. A cancelled editor leaves the image and
        // path unchanged.
        switch (resultCode) {

            case Activity.RESULT_OK:
                switch (requestCode) {

                    case ACTION_REQUEST_EDITIMAGE:
                        handleEditorImage(data);
                        break;
                }
                break;
        }
    }

    private void handleEditorImage(Intent data) {
        //MARK:-edit selected image

        String newFilePath = data.getStringExtra("output_path");
        // When the editor reports no change, the source path is used instead. For example, opening
        // and closing the editor without edits keeps the original file.
        if (!data.getBooleanExtra("is_image_edited", false)) {
            newFilePath = data.getStringExtra("source_path");
        }
        Bitmap newEditBitmap = BitmapFactory.decodeFile(newFilePath);
        newEditBitmap = BitmapUtility.rotateBitmap(newEditBitmap, BitmapUtility.getRotationAngle(newFilePath));

        // Updating the singleton path makes later background removal or edits start from this
        // file.
        PickedImageInstance.getInastance().setPickedImagePath(new File(newFilePath));
        binding.imgSelected.setImageBitmap(newEditBitmap);

    }


    //MARK:-Edit image method
    private static final int ACTION_REQUEST_EDITIMAGE = 101;

    private void editImageClick(String loadSelectedImagePath){
        // A new output file is generated on each call and passed to the editor as its output path,
        // which handleEditorImage later reads back as output_path.
        String outputPath = EditImageFileUtils.genEditFile(getApplicationContext()).getAbsolutePath();

        try {
            Intent intent = new ImageEditorIntentBuilder(this, loadSelectedImagePath, outputPath)
                    .withAddText()
                    .withPaintFeature()
                    .withFilterFeature()
                    .withRotateFeature()
                    .withCropFeature()
                    .withBrightnessFeature()
                    .withSaturationFeature()
                    .withBeautyFeature()
                    .withStickerFeature()
                    .withEditorTitle("Photo Editor")        // Change activity title
                    .forcePortrait(true)
                    .setSupportActionBarVisibility(false)
                    .build();

            EditImageActivity.start(this, intent, ACTION_REQUEST_EDITIMAGE);

        } catch (Exception e) {
            // Any exception while building or starting the editor shows a toast and logs the
            // message, and the screen stays as it was.
            Toast.makeText(this, R.string.iamutkarshtiwari_github_io_ananas_not_selected, Toast.LENGTH_SHORT).show();
            Log.e("Demo App", e.getMessage());
        }
    }
}
