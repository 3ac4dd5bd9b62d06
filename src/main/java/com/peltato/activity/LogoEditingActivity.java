/*
 * Lets the user cut away parts of the image file set in PickedImageInstance, then hands the result
 * back through that same singleton. The image is shown in a DrawView that runs in one of three
 * modes: manual erase, auto erase, or zoom. In zoom mode the surrounding GestureFrameLayout pans
 * and zooms. Done reads the view's drawing cache, adds a border if the launching Intent asks for
 * one, stores the bitmap as the cut image and finishes. Back asks for confirmation first.
 */
package com.peltato.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.peltato.R;
import com.peltato.customview.DrawView;
import com.peltato.utils.BitmapUtility;
import com.peltato.utils.Constants;
import com.peltato.utils.PickedImageInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class LogoEditingActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    private DrawView pickedImage;
    private File pickedImagePath;
    private ImageView btnDone;
    private ImageView imgBack;
    private GestureFrameLayout gestureFrameLayout;
    private LinearLayout llEditPhoto;
    private LinearLayout manualClearSettingsLayout;
    private Animation rotation;

    /**
     * The eraser seek bar ranges from 0 to this value.
     */
    private static final short MAX_ERASER_SIZE = 150;
    /**
     * Border width passed to BitmapUtility.getBorderedBitmap when the border extra is present.
     */
    private static final short BORDER_SIZE = 45;

    /**
     * The largest zoom allowed in zoom mode.
     */
    private static final float MAX_ZOOM = 4f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_editing);

        activity = this;
        initView();
    }

    private void initView() {
        pickedImage = findViewById(R.id.image_remove_bg);
        imgBack = findViewById(R.id.img_back);
        gestureFrameLayout = findViewById(R.id.gesture_view);
        llEditPhoto = findViewById(R.id.ll_edit_photo);
        btnDone = findViewById(R.id.img_done);
        imgBack.setColorFilter(activity.getResources().getColor(R.color.black));
        btnDone.setColorFilter(activity.getResources().getColor(R.color.black));
        manualClearSettingsLayout = findViewById(R.id.manual_clear_settings_layout);

        btnDone.setOnClickListener(this);
        imgBack.setOnClickListener(view -> onBackPressed());

        SeekBar strokeBar = findViewById(R.id.strokeBar);
        strokeBar.setMax(MAX_ERASER_SIZE);
        // The eraser starts at width 50. After this it changes only when the user releases the
        // bar, not while dragging.
        strokeBar.setProgress(50);
        setUndoRedo();

        // The launching screen must set this path beforehand; with no path set, getAbsolutePath
        // has no file to read.
        pickedImagePath = PickedImageInstance.getInastance().getPickedImagePath();
        final Bitmap myBitmap = BitmapFactory.decodeFile(pickedImagePath.getAbsolutePath());
        pickedImage.setBitmap(myBitmap);

        // The drawing cache must be on for getDrawingCache in startSaveDrawingTask to return the
        // edited image.
        pickedImage.setDrawingCacheEnabled(true);
        pickedImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pickedImage.setStrokeWidth(strokeBar.getProgress());

        strokeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pickedImage.setStrokeWidth(seekBar.getProgress());
            }
        });
        initializeActionButtons();
    }

    @Override
    public void onBackPressed() {
        // Only the positive button finishes the screen; the shared picking state is not changed
        // here.
        Constants.openPopupDialog(activity, R.layout.popup_save_edit_card, "", new Constants.dialogButtonClickListener() {
            @Override
            public void onPositiveClick() {
                LogoEditingActivity.this.finish();
            }
        });
    }

    private void saveImageBitmap(Bitmap bitmap) {
        // Each save gets a file name built from a random int, inside a Photo Editor folder at the
        // root of external storage. mkdir creates only that last folder level, and any write error
        // is only printed.
        String timeStamp = "photo_editor_" + new Random().nextInt() + ".jpg";
        File myDir = new File(Environment.getExternalStorageDirectory() + "/Photo Editor/");
        if (!myDir.exists())
            myDir.mkdir();
        File file = new File(myDir, timeStamp);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The image is written as PNG, which is lossless, so the 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            onBackPressed();
        }
        if (v == btnDone) {
            Bitmap bitmap = startSaveDrawingTask();
            // If the drawing cache is null, nothing is stored and the screen stays open.
            if (bitmap != null) {
                // The calling screen reads the cut image from PickedImageInstance after this
                // screen finishes.
                PickedImageInstance.getInastance().setCutCutImageBitmap(bitmap);

                finish();
            }

        }
    }

    /**
     * The three mode buttons act as a radio group through their activated state, and tapping the
     * active one does nothing. Each switch sets the DrawView action. The eraser settings are
     * visible only in manual mode, and pan and zoom are enabled only in zoom mode.
     */
    private void initializeActionButtons() {

        llEditPhoto.setVisibility(View.VISIBLE);
        Button autoClearButton = findViewById(R.id.auto_clear_button);
        Button manualClearButton = findViewById(R.id.manual_clear_button);
        Button zoomButton = findViewById(R.id.zoom_button);
        //auto erase
        autoClearButton.setActivated(false);
        autoClearButton.setOnClickListener(v -> {
            if (!autoClearButton.isActivated()) {
                pickedImage.setAction(DrawView.DrawViewAction.AUTO_CLEAR);
                manualClearSettingsLayout.setVisibility(View.INVISIBLE);
                autoClearButton.setActivated(true);
                manualClearButton.setActivated(false);
                zoomButton.setActivated(false);
                deactivateGestureView();
            }
        });
        //manual erase is the default action
        manualClearButton.setActivated(true);
        // Manual erase is set on the view before any tap, to match the button activated above.
        pickedImage.setAction(DrawView.DrawViewAction.MANUAL_CLEAR);
        manualClearButton.setOnClickListener(v -> {
            if (!manualClearButton.isActivated()) {
                pickedImage.setAction(DrawView.DrawViewAction.MANUAL_CLEAR);
                manualClearSettingsLayout.setVisibility(View.VISIBLE);
                manualClearButton.setActivated(true);
                autoClearButton.setActivated(false);
                zoomButton.setActivated(false);
                deactivateGestureView();
            }
        });
        //zoom
        zoomButton.setActivated(false);
        // Pan, zoom and double-tap start off, so the gesture layout moves nothing until zoom mode
        // is chosen.
        deactivateGestureView();
        zoomButton.setOnClickListener(v -> {
            if (!zoomButton.isActivated()) {
                pickedImage.setAction(DrawView.DrawViewAction.ZOOM);
                manualClearSettingsLayout.setVisibility(View.INVISIBLE);
                zoomButton.setActivated(true);
                manualClearButton.setActivated(false);
                autoClearButton.setActivated(false);
                activateGestureView();
            }
        });
    }

    private void activateGestureView() {
        // While zoom mode is active, zoom stops at MAX_ZOOM and there is no overscroll past the
        // edges.
        gestureFrameLayout.getController().getSettings()
                .setMaxZoom(MAX_ZOOM)
                .setDoubleTapZoom(-1f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2f);

    }

    private void deactivateGestureView() {
        gestureFrameLayout.getController().getSettings()
                .setPanEnabled(false)
                .setZoomEnabled(false)
                .setDoubleTapEnabled(false);
    }

    private void setUndoRedo() {
        ImageView undoButton = findViewById(R.id.undo);
        // Both buttons start disabled; they are handed to the DrawView with setButtons below.
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(undoView -> undo());

        ImageView redoButton = findViewById(R.id.redo);
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(redoView -> redo());

        pickedImage.setButtons(undoButton, redoButton);
    }

    private void undo() {
        pickedImage.undo();
    }

    private void redo() {
        pickedImage.redo();
    }

    private Bitmap startSaveDrawingTask() {
        Bitmap bitmap;
        // Without a border extra the picture is kept as it is; any colour, white too, draws a border.
        int borderColor = this.getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
        if (this.getIntent().hasExtra("CUTOUT_EXTRA_BORDER_COLOR")) {
            // Example: with the extra present, the rendered view becomes a new bitmap with a
            // 45-pixel border in that colour.
            bitmap = BitmapUtility.getBorderedBitmap(pickedImage.getDrawingCache(), borderColor, BORDER_SIZE);
        } else {
            bitmap = pickedImage.getDrawingCache();
        }
        return bitmap;

    }

    private void saveBitmap(final Bitmap bitmap, String filePath) {
        // Behaves like the Done branch of onClick: a non-null bitmap is stored as the cut image
        // and the screen finishes, while null is ignored. filePath is not read.
        if (bitmap != null) {
            PickedImageInstance.getInastance().setCutCutImageBitmap(bitmap);

            finish();
        }
    }
}
