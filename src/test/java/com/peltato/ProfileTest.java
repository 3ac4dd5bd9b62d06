package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.peltato.activity.EditPhotoActivity;
import com.peltato.activity.EditProfileActivity;
import com.peltato.activity.MainActivity;
import com.peltato.fragment.ProfileFragment;
import com.peltato.utils.PickedImageInstance;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The steps the profile and logo tests share: Edit profile opened from the Setting tab, a picture
 * made by the test (a red and a blue box on white) picked from the gallery, and reading pictures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ProfileTest extends AppTest {

    /**
     * Set by openEditProfile; null until a test calls it.
     */
    protected MainActivity main;
    protected File picture;

    @Before
    public void makePicture() throws IOException {
        // Cleared before each test, so a path, bitmap or editing type left by an earlier test is
        // not seen.
        PickedImageInstance.getInastance().setPickedImagePath(null);
        PickedImageInstance.getInastance().setCutCutImageBitmap(null);
        PickedImageInstance.getInastance().setEditingType("");
        // The picture is 100 × 100 white, with a red box at x 10 to 50, y 30 to 70, and a blue box
        // at x 60 to 90, y 30 to 70.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(10, 30, 50, 70, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(60, 30, 90, 70, paint);
        // Tests overwrite this file or compare other pictures with it.
        picture = write(bitmap, new File(app.getCacheDir(), "picture.png"));
    }

    protected static File write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and Android ignores the quality for it, so pixels read back exactly
            // as drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected ProfileFragment settingTab() {
        // get() throws if no ProfileFragment is added, for example before the main screen is set
        // up.
        return (ProfileFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
    }

    /** Starts the app and taps the Setting tab's Edit profile button. */
    protected EditProfileActivity openEditProfile() {
        main = startApp();
        settingTab().requireView().findViewById(R.id.editProfile).performClick();
        return startedActivity(main, EditProfileActivity.class);
    }

    /** Upload, then the dialog's gallery choice; the gallery answers with the picture's file Uri. */
    protected EditPhotoActivity pickFromGallery(EditProfileActivity edit) {
        edit.findViewById(R.id.upload).performClick();
        // Item 1 of the upload dialog is the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is a file Uri of the test picture.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return startedActivity(edit, EditPhotoActivity.class);
    }

    /** Brings an activity back to the front, as closing the screen above it does. */
    protected static void bringToFront(Activity activity) {
        // Reads a private field of Robolectric's activity shadow by name. It holds a controller
        // only for activities built through one.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        // Pausing and then resuming runs the activity's onPause and onResume in that order.
        controller.pause().resume();
    }

    protected static Bitmap shown(ImageView view) {
        // Throws if the view shows no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The colour at (x, y) of the 100×100 picture, whatever size the bitmap has. */
    protected static int at(Bitmap bitmap, int x, int y) {
        // Integer scaling, e.g. a 400 px wide bitmap maps x 30 to 120, and a 50 px one maps x 75
        // to 37.
        return bitmap.getPixel(x * bitmap.getWidth() / 100, y * bitmap.getHeight() / 100);
    }
}
