/*
 * Runs a five-step guided tour on the detail screen, highlighting the like, download, edit, share
 * and edit-profile controls with a title and description for each. Three targets get their centre
 * computed from window coordinates and two are handed the view directly. Spotlight then dims the
 * screen with the background colour and moves through the targets in the order given to
 * setTargets.
 */
package com.peltato.utils;

import android.app.Activity;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.peltato.R;
import com.peltato.databinding.ActivityDetailBinding;
import com.takusemba.spotlight.OnSpotlightEndedListener;
import com.takusemba.spotlight.OnSpotlightStartedListener;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

public class SpotLightAnimation {
    public static void startLikeAnimation(ActivityDetailBinding binding, Activity activity) {
        int [] loc = new int[2];
        // Window location is the view's top-left corner, so half the width and height is added to
        // reach its centre; a view at (40, 900) sized 200 by 100 gives (140, 950). The views must
        // already be laid out, or size and position read as zero.
        binding.likeLayout.getLocationInWindow(loc);
        float initialX = loc[0] + binding.likeLayout.getWidth() / 2f;
        float initialY = loc[1] + binding.likeLayout.getHeight() / 2f;


        SimpleTarget firstTarget = new SimpleTarget.Builder(activity)
                .setPoint(initialX,initialY)
                .setRadius(100f)
                .setTitle("Like Poster")
                .setDescription("Like poster from here to see in your profile side.")
                .build();


        // Passing the view itself lets the library find its position instead of computing a centre
        // here.
        SimpleTarget secondTarget = new SimpleTarget.Builder(activity)
                .setPoint(binding.downloadLayout)
                .setRadius(80f)
                .setTitle("Download Poster")
                .setDescription("Downloader from here and store this file in local device.")
                .build();


        int [] loc3 = new int[2];
        binding.llEdit.getLocationInWindow(loc3);
        // Same centre calculation as the first target, packed into a PointF.
        PointF thirdPoint = new PointF(loc3[0] + binding.llEdit.getWidth() / 2f,loc3[1] + binding.llEdit.getHeight() / 2f);

        SimpleTarget thirdTarget = new SimpleTarget.Builder(activity)
                .setPoint(thirdPoint)
                .setRadius(90f)
                .setTitle("Edit Poster")
                .setDescription("Arrange, change font size and color and remove contain on poster based on your requirement.")
                .build();


        int [] loc4 = new int[2];
        binding.sharelayout.getLocationInWindow(loc4);
        float fourthPointX = loc4[0] + binding.sharelayout.getWidth() / 2f;
        float fourthPointY = loc4[1] + binding.sharelayout.getHeight() / 2f;


        SimpleTarget fourTarget = new SimpleTarget.Builder(activity)
                .setPoint(fourthPointX,fourthPointY)
                .setRadius(110f)
                .setTitle("Share Poster")
                .setDescription("Share poster in social media network.")
                .build();

        SimpleTarget fifthTarget = new SimpleTarget.Builder(activity)
                .setPoint(binding.editProfile)
                .setRadius(120f)
                .setTitle("Edit Profile")
                .setDescription("Change logo/image, name, address, email id and phone number.")
                .build();


        // The argument order of setTargets fixes the order of the tour; each transition uses 1000
        // ms with a decelerating interpolator.
        Spotlight.with(activity).setOverlayColor(ContextCompat.getColor(activity,R.color.background))
                .setDuration(1000L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(firstTarget,secondTarget,thirdTarget,fourTarget,fifthTarget)
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStartedListener(new OnSpotlightStartedListener() {
                    @Override
                    public void onStarted() {

                    }
                })
                .setOnSpotlightEndedListener(new OnSpotlightEndedListener() {
                    @Override
                    public void onEnded() {

                    }
                })
                .start();
    }


}
