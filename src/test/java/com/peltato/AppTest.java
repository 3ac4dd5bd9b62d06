package com.peltato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltato.activity.MainActivity;
import com.peltato.network.RetrofitUtils;
import com.peltato.utils.StoreUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * The set-up the screen tests share: the stand-in API server on a free port with the app pointed
 * at it, a device as a fresh install sees it, and waiting on the paused main looper while the
 * server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port.
        server = ApiServer.start(0);
        // Set before any activity starts, so the app's requests reach this server.
        RetrofitUtils.BASE_URL = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so no permission prompt stops the screens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A fixed ANDROID_ID for the app to read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, without moving its clock, until the condition holds; fails after 20 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock time, because the looper's clock never moves here.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idle runs only tasks already due, so tasks posted with a delay stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the server's threads and the app's network threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app as its launcher does and waits until the device has logged in. */
    protected MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        StoreUserData storeUserData = new StoreUserData(activity);
        // An empty TOKEN means the login has not finished yet.
        waitFor(() -> !storeUserData.getString("TOKEN").isEmpty());
        return activity;
    }

    /** Taps the list's row at the position while a change to the list waits to be laid out. */
    protected static void tapDuringChange(RecyclerView list, int position) {
        // Looked up first, because after notifyDataSetChanged the row's adapter position is
        // unknown until the next layout. Fails with a NullPointerException when no holder is bound
        // at that position.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
    }

    /** The view binding an activity or fragment keeps in its field "binding". */
    protected static <B> B binding(Object owner) {
        // Found by reflection, so renaming the field breaks every caller only when the test runs.
        return ReflectionHelpers.getField(owner, "binding");
    }

    /** Builds and shows the activity that the given one started last. */
    protected static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // claimed only once.
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
