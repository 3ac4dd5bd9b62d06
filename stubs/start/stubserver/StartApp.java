package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltato.activity.MainActivity;
import com.peltato.adapter.HomeCategoryAdapter;
import com.peltato.network.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the stand-in host that runs the app, since its real host is an Android device. It
 * starts the stand-in API server (ApiServer), points RetrofitUtils at it and launches MainActivity
 * under Robolectric as a device would (fresh install, storage permission granted, a device id
 * set), lets time pass until the login and the Home tab's first page are done, then saves the
 * screen to target/start-screen.png and prints the screen's visible texts. Not a test: it asserts
 * nothing and the build skips it unless it is asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        RetrofitUtils.BASE_URL = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device-1");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());

        // The clock moves with real time until the first cards are listed; then it stands still
        // while their images arrive.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!cardsListed(windows.getViews()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        File png = new File("target/start-screen.png");
        Bitmap screen = ShadowInstrumentation.getInstrumentation().getUiAutomation().takeScreenshot();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Texts on the screen:");
        for (View view : views(windows.getViews())) {
            if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        }
        server.stop();
    }

    private static boolean cardsListed(List<View> roots) {
        return views(roots).stream().anyMatch(v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof HomeCategoryAdapter && ((RecyclerView) v).getChildCount() > 0);
    }

    /** Every view of the windows, each before its children, in drawing order. */
    private static List<View> views(List<View> roots) {
        List<View> all = new ArrayList<>();
        for (View root : roots) {
            addTree(root, all);
        }
        return all;
    }

    private static void addTree(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTree(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
