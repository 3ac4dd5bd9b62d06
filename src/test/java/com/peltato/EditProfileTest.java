/*
 * Drives EditProfileActivity from the Setting tab. A save is first made with a stale token, which
 * is refused, and then with the real one, whose result is checked in the stored user data, the
 * toast, the screen closing and the Setting tab's name. The logo path is then followed: the upload
 * dialog's camera item, and a gallery pick that opens EditPhotoActivity showing the picked file.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.peltato.activity.EditPhotoActivity;
import com.peltato.activity.EditProfileActivity;
import com.peltato.utils.Constants;
import com.peltato.utils.PickedImageInstance;
import com.peltato.utils.StoreUserData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Edit profile and picking a logo, from the Setting tab's Edit profile button.
 */
public class EditProfileTest extends ProfileTest {

    @Test
    public void editProfileStoresTheServersCopyClosesAndTheSettingTabShowsTheNewName() {
        EditProfileActivity edit = openEditProfile();
        ((EditText) edit.findViewById(R.id.name)).setText("Asha Rao");
        ((EditText) edit.findViewById(R.id.phone)).setText("98765 43210");
        ((EditText) edit.findViewById(R.id.website)).setText("asha.example");
        StoreUserData store = new StoreUserData(app);
        // The working token is saved here so it can be put back after the stale one is refused.
        String token = store.getString("TOKEN");

        // A refused save shows the server's message and stores nothing.
        store.setString("TOKEN", "stale");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> "Unknown token: please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // NAME still reads empty after the refusal, so the refused save stored none of the form's
        // fields.
        assertEquals("", store.getString("NAME"));

        store.setString("TOKEN", token);
        edit.findViewById(R.id.save).performClick();
        // The activity finishing marks the successful save, so the stored fields are read only
        // after that.
        waitFor(edit::isFinishing);
        assertEquals("Asha Rao", store.getString("NAME"));
        assertEquals("98765 43210", store.getString("PHONE"));
        assertEquals("asha.example", store.getString(Constants.WEBSITE));
        assertEquals("1", store.getString("IS_SIGNUP"));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());

        // The Setting tab's name is read after main returns to the front, so the test sees what
        // the tab shows when it is shown again.
        bringToFront(main);
        assertEquals("Asha Rao", ((TextView) settingTab().requireView().findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void cameraAsksForAPhotoAndTheGalleryPickOpensThePhotoScreenWithIt() {
        EditProfileActivity edit = openEditProfile();
        edit.findViewById(R.id.upload).performClick();
        // Item 0 of the upload dialog is the camera choice. It starts a capture intent for a
        // result, with an output Uri set for the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        EditPhotoActivity photo = pickFromGallery(edit);
        assertEquals(picture, PickedImageInstance.getInastance().getPickedImagePath());
        // sameAs compares the shown bitmap with the decoded picture file in size, config and
        // pixels.
        assertTrue(shown(photo.findViewById(R.id.img_selected)).sameAs(BitmapFactory.decodeFile(picture.getPath())));
    }
}
