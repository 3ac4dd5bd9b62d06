/*
 * Stand-in: a plain replacement for the Ananas photo editor (no registry serves it), written from
 * its caller EditPhotoActivity. Own code, not the library's. A whole editor would outgrow its one
 * caller, so this one shows the picture and saves it unchanged.
 */
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the source image. Save writes it to the output path and returns RESULT_OK with the
 * paths; Back returns RESULT_CANCELED.
 */
public class EditImageActivity extends Activity {

    public static final String SOURCE_PATH = "source_path";
    public static final String OUTPUT_PATH = "output_path";
    public static final String IS_IMAGE_EDITED = "is_image_edited";

    public static void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sourcePath = getIntent().getStringExtra(SOURCE_PATH);
        String outputPath = getIntent().getStringExtra(OUTPUT_PATH);
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(v -> onBackPressed());
        layout.addView(back);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> {
            try (FileOutputStream out = new FileOutputStream(outputPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return;
            }
            // IS_IMAGE_EDITED is always true here even though nothing changed, unlike Ananas,
            // which reports whether any edit was made.
            setResult(RESULT_OK, new Intent().putExtra(SOURCE_PATH, sourcePath)
                    .putExtra(OUTPUT_PATH, outputPath).putExtra(IS_IMAGE_EDITED, true));
            finish();
        });
        layout.addView(save);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
