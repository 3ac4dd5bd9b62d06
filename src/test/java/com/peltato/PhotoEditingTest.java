/*
 * Drives the logo photo flow through Robolectric. A picture is picked into EditPhotoActivity and
 * its background is removed. LogoEditingActivity's DrawView then erases it by stroke and by tap,
 * with undo and redo, and the result comes back to the photo screen and into EditProfileActivity's
 * logo. A second test feeds the external editor's cancelled and successful results, then follows
 * the saved profile's upload to the server and back into the Setting tab. The screens hand the
 * picture along through the shared PickedImageInstance path, so the tests check that path after
 * each step. Points are given in the 100×100 picture's units and scaled by at and touch.
 */
package com.peltato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peltato.activity.EditPhotoActivity;
import com.peltato.activity.EditProfileActivity;
import com.peltato.activity.LogoEditingActivity;
import com.peltato.customview.DrawView;
import com.peltato.utils.Constants;
import com.peltato.utils.Loader;
import com.peltato.utils.PickedImageInstance;
import com.peltato.utils.StoreUserData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;

/**
 * The logo's photo screen: removing the background and erasing, the photo editor's result, and
 * saving the profile with the new logo, which uploads it.
 */
public class PhotoEditingTest extends ProfileTest {

    /**
     * Decodes whatever file the shared PickedImageInstance now points at, so a test can check that
     * a screen wrote its result back to that path and not only into its view.
     */
    private static Bitmap picked() {
        return BitmapFactory.decodeFile(PickedImageInstance.getInastance().getPickedImagePath().getPath());
    }

    /** What the eraser shows now. */
    private static Bitmap drawn(DrawView view) {
        // Throwing the cache away first makes getDrawingCache capture the view as it stands after
        // the latest stroke, undo or redo, instead of handing back an earlier capture.
        view.destroyDrawingCache();
        return view.getDrawingCache();
    }

    /** Touches the eraser at (x, y) of the picture. */
    private static void touch(DrawView view, int action, int x, int y) {
        // Picture units run from 0 to 100 across the view's width, so with a 400-pixel-wide view
        // (30, 50) becomes (120, 200); y uses the width's factor too.
        float scale = view.getWidth() / 100f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale, y * scale, 0));
    }

    @Test
    public void removeBackgroundEraseByHandAndTapUndoRedoDoneAndSaveMakeTheNewLogo() {
        EditProfileActivity edit = openEditProfile();
        EditPhotoActivity photo = pickFromGallery(edit);
        photo.findViewById(R.id.btn_remove_bg).performClick();
        // Background removal finishes after the click returns; the shared path moving off the
        // test's picture file is the sign that the cut-out has been written.
        waitFor(() -> !picture.equals(PickedImageInstance.getInastance().getPickedImagePath()));
        Bitmap cutOut = shown(photo.findViewById(R.id.img_selected));
        // (5, 5) lies in the white margin outside both boxes, while (30, 50) is inside the red box
        // drawn from (10, 30) to (50, 70).
        assertEquals(Color.TRANSPARENT, at(cutOut, 5, 5));
        assertEquals(Color.RED, at(cutOut, 30, 50));
        // sameAs compares pixels, so the file now at the shared path must hold exactly the cut-out
        // on screen.
        assertTrue(picked().sameAs(cutOut));

        LogoEditingActivity eraser = startedActivity(photo, LogoEditingActivity.class);
        DrawView draw = eraser.findViewById(R.id.image_remove_bg);
        View undo = eraser.findViewById(R.id.undo), redo = eraser.findViewById(R.id.redo);
        assertEquals(Color.RED, at(drawn(draw), 30, 50));
        assertEquals(Color.TRANSPARENT, at(drawn(draw), 5, 5));
        // Nothing has been erased yet, so there is no history to undo or redo.
        assertFalse(undo.isEnabled() || redo.isEnabled());

        // By hand: a stroke across the red box.
        touch(draw, MotionEvent.ACTION_DOWN, 15, 50);
        // The stroke runs along y 50 from x 15 to 45, through the red box; (30, 35) lies 15 units
        // above it, so the stroke must stay narrower than that for the red check below to hold.
        touch(draw, MotionEvent.ACTION_MOVE, 45, 50);
        touch(draw, MotionEvent.ACTION_UP, 45, 50);
        assertEquals(Color.TRANSPARENT, at(drawn(draw), 30, 50));
        assertEquals(Color.RED, at(drawn(draw), 30, 35));
        // One stroke is one undo step, and a fresh stroke leaves nothing to redo.
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        undo.performClick();
        assertEquals(Color.RED, at(drawn(draw), 30, 50));
        assertTrue(!undo.isEnabled() && redo.isEnabled());
        redo.performClick();
        assertEquals(Color.TRANSPARENT, at(drawn(draw), 30, 50));
        assertTrue(undo.isEnabled() && !redo.isEnabled());

        // By tap: the blue box goes, the red stays.
        eraser.findViewById(R.id.auto_clear_button).performClick();
        // After the auto-clear button, a single tap at (75, 50), inside the blue box from (60, 30)
        // to (90, 70), clears that region while the red box away from the tap keeps its colour at
        // (30, 35).
        touch(draw, MotionEvent.ACTION_DOWN, 75, 50);
        touch(draw, MotionEvent.ACTION_UP, 75, 50);
        Bitmap erased = drawn(draw);
        assertEquals(Color.TRANSPARENT, at(erased, 75, 50));
        assertEquals(Color.RED, at(erased, 30, 35));

        eraser.findViewById(R.id.img_done).performClick();
        assertTrue(eraser.isFinishing());
        // Pausing and resuming the photo screen mimics returning to it after the eraser closes, so
        // what it reloads on resume is what the checks below see.
        bringToFront(photo);
        assertTrue(shown(photo.findViewById(R.id.img_selected)).sameAs(erased));
        assertTrue(picked().sameAs(erased));

        photo.findViewById(R.id.save).performClick();
        assertTrue(photo.isFinishing());
        bringToFront(edit);
        // The edit screen's logo must hold the erased picture once the photo screen has saved and
        // closed.
        assertTrue(shown(edit.findViewById(R.id.logo)).sameAs(erased));
    }

    @Test
    public void removeBackgroundOfAFileThatIsNoPictureHidesTheLoader() throws Exception {
        EditPhotoActivity photo = pickFromGallery(openEditProfile());
        // The file is overwritten only after picking, so the photo screen has already opened it
        // and only background removal meets the three bytes, which decode to no picture.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        photo.findViewById(R.id.btn_remove_bg).performClick();
        // Checked straight after the click with no wait, so the loader must already be gone when
        // the click returns.
        assertFalse(Loader.isExist(photo));
    }

    @Test
    public void editorResultReplacesThePickedImageAndSavingTheProfileUploadsItAsTheLogo() throws Exception {
        EditProfileActivity edit = openEditProfile();
        EditPhotoActivity photo = pickFromGallery(edit);
        photo.findViewById(R.id.btn_edit).performClick();
        IntentForResult editor = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor is given the picked file's path to read from.
        assertEquals(picture.getPath(), editor.intent.getStringExtra("source_path"));

        // Back out of the editor: the picked image stays.
        shadowOf(photo).receiveResult(editor.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result must leave the shared path on the original file.
        assertEquals(picture, PickedImageInstance.getInastance().getPickedImagePath());

        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // The edited picture is written where the photo screen told the editor to write, as a
        // plain 100×100 green square so any point reads green.
        File output = write(green, new File(editor.intent.getStringExtra("output_path")));
        shadowOf(photo).receiveResult(editor.intent, Activity.RESULT_OK, new Intent()
                .putExtra("source_path", picture.getPath()).putExtra("output_path", output.getPath()).putExtra("is_image_edited", true));
        assertEquals(output, PickedImageInstance.getInastance().getPickedImagePath());
        assertEquals(Color.GREEN, at(shown(photo.findViewById(R.id.img_selected)), 50, 50));

        photo.findViewById(R.id.save).performClick();
        bringToFront(edit);
        assertEquals(Color.GREEN, at(shown(edit.findViewById(R.id.logo)), 50, 50));
        edit.findViewById(R.id.save).performClick();
        // Saving the profile uploads the logo over the network, so the test waits for the screen
        // to close rather than checking at once.
        waitFor(edit::isFinishing);
        String logo = new StoreUserData(app).getString(Constants.IMAGE_PATH);
        assertTrue(logo, logo.startsWith(server.baseUrl() + "img/upload/"));
        try (InputStream in = new URL(logo).openStream()) {
            // Downloaded from the stored address, the logo must match the output file byte for
            // byte, so the upload sent the file unchanged.
            assertArrayEquals(Files.readAllBytes(output.toPath()), in.readAllBytes());
        }

        bringToFront(main);
        ImageView settingLogo = settingTab().requireView().findViewById(R.id.image);
        // The Setting tab loads the new logo asynchronously, so the wait covers both the drawable
        // becoming a bitmap and its centre turning green.
        waitFor(() -> settingLogo.getDrawable() instanceof BitmapDrawable && at(shown(settingLogo), 50, 50) == Color.GREEN);
    }
}
