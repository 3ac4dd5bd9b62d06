/*
 * Shows a loading spinner as a full-screen overlay on an activity's root view and removes it
 * again. show adds a tagged container holding a centered ProgressBar. hide and isExist find that
 * container by scanning the root view's direct children for the same tag.
 */
package com.peltato.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peltato.R;

public class Loader {


    /**
     * Marker set on the overlay container; hide and isExist match it with equals against each
     * child's tag.
     */
    static String loaderTag = "ProgressBar";
    public static void show(Activity activity) {
        // Returns early so repeated calls never stack a second overlay.
        if(isExist(activity))
            return;
        ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        ProgressBar mProgressBar = new ProgressBar(activity);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.custom_loader_gradient));

        // MATCH_PARENT on both axes makes the overlay cover the whole root, so the centre gravity
        // below places the spinner mid-screen.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setTag(loaderTag);
        relativeLayout.addView(mProgressBar);
        view.addView(relativeLayout, relativeParams);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public static void hide(Activity activity) {
       if(activity != null) {
           ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
           int length = view.getChildCount();
           for (int i = 0; i < length; i++) {
               View v = view.getChildAt(i);
               if (v.getTag() != null && v.getTag().equals(loaderTag)) {
                   view.removeView(v);
                   // Stops at the first match; removing a child shifts later indices, so looping
                   // on with the old count could skip or overrun children.
                   break;
               }
           }
       }
    }

    public static Boolean isExist(Activity activity) {
        ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        int length = view.getChildCount();
        for (int i = 0; i < length; i++) {
            View v = view.getChildAt(i);
            if (v.getTag() != null && v.getTag().equals(loaderTag))
                return true;
        }
        return false;
    }
}
