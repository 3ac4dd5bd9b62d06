/*
 * Removes the background of a bitmap with the HMS ML Kit image segmentation analyzer and reports
 * the outcome through removeBackgroundOutputListener. removeBackgroundanalyzer creates an analyzer
 * in the shared field when AppGallery Connect is available, runs an asynchronous analysis and
 * routes the result to displaySuccess or to the error callback with a toast. displaySuccess
 * delivers the cut-out foreground, or the original when the foreground is fully transparent, then
 * stops and clears the analyzer. getInstance lazily creates one shared instance, so every caller
 * shares the analyzer field.
 */
package com.peltato.singleton;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;

public class RemoveBackgroundImage {

    /**
     * Shown in toasts and passed to errorInRemovebg on every failed analysis path.
     */
    private String errorMsg = "This image is not analyze for remove background..please try with other image";
    /**
     * Replaced by each new analysis call and stopped and nulled in displaySuccess once a
     * foreground is delivered.
     */
    private MLImageSegmentationAnalyzer analyzer;

    private static RemoveBackgroundImage instance = null;

    public static RemoveBackgroundImage getInstance() {
        if (instance == null) {
            instance = new RemoveBackgroundImage();
        }
        return instance;
    }

    public void removeBackgroundanalyzer(Activity activity, Bitmap src, removeBackgroundOutputListener outputListener) {
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().
                setAnalyzerType(0).
                setExact(true).
                create();
        // Without an AGConnect instance no analysis runs: it initializes AppGallery Connect and
        // reports an error, so the caller has to try again.
        if (AGConnectInstance.getInstance() != null) {
            // Create an analyzer. You can create an analyzer using the provided customized
            // MLImageSegmentationSetting.
            analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            // Create an MLFrame by using the bitmap.
            MLFrame frame = new MLFrame.Creator().setBitmap(src).create();
            // The task returns at once and its listeners fire later, so this method returns before
            // any output callback.
            Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);

            task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(
                        MLImageSegmentation images) {
                    // Recognition success.
                    if (images != null) {
                        displaySuccess(activity, images, outputListener);
                    } else {
                        // A null result reports the error to the listener first, then shows the
                        // toast.
                        outputListener.errorInRemovebg(errorMsg);
                        // Recognition failure.
                        displayFailure(activity);
                    }
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Detection failure.
                            outputListener.errorInRemovebg(errorMsg);
                            displayFailure(activity);
                            Log.d("====tag", "onfailuer");
                        }
                    });

        } else {
            // Initialize AppGallery Connect before the next attempt.
            AGConnectInstance.initialize(activity);
            // This path reports its own message and toast text rather than errorMsg.
            outputListener.errorInRemovebg("");
            Toast.makeText(activity, "Something wrong!!..please try later.", Toast.LENGTH_SHORT).show();
        }

    }

    private void displaySuccess(Activity activityRef, MLImageSegmentation images, removeBackgroundOutputListener outputListener) {
        // Obtain the processed image.
        Bitmap foreground = images.getForeground();
        if (foreground != null) {

            // An all-empty foreground means nothing was segmented; fall back to the original.
            Bitmap testingBmp = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), foreground.getConfig());
            if (foreground.sameAs(testingBmp)) {
                outputListener.analyzedBitmap(images.getOriginal());
                Toast.makeText(activityRef, errorMsg, Toast.LENGTH_SHORT).show();
            } else {
                outputListener.analyzedBitmap(foreground);
            }

            // Stopping can throw IOException, which is ignored; nulling the field means the next
            // call builds a fresh analyzer.
            if (analyzer != null) {
                try {
                    analyzer.stop();
                    analyzer = null;
                } catch (IOException e) {
                }
            }
        } else {
            // A null foreground is treated the same as a failed analysis.
            outputListener.errorInRemovebg(errorMsg);
            displayFailure(activityRef);
        }
    }


    private void displayFailure(Activity activityRef) {
        Toast.makeText(activityRef, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Once the task completes, each analysis ends in exactly one of these two callbacks.
     */
    public interface removeBackgroundOutputListener {
        void errorInRemovebg(String msg);

        void analyzedBitmap(Bitmap bitmap);
    }


}
