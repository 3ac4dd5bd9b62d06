/*
 * Shows the user's stored name, phone, email, image and address above a one-page pager holding the
 * favourites list, with a button that opens profile editing. Values are read from StoreUserData
 * when the view is built, and again in onResume whenever the shared IS_PROFILE_CHANGE flag is set.
 */
package com.peltato.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peltato.activity.EditProfileActivity;
import com.peltato.adapter.ViewPagerAdapter;
import com.peltato.databinding.FragmentProfileBinding;
import com.peltato.fragment.profile.FavouriteImageFragment;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

public class ProfileFragment extends Fragment {

    private FragmentProfileBinding binding;
    private Activity activity;
    private StoreUserData storeUserData;
    private ViewPagerAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("visible===", isVisibleToUser + "profile");
        // The view check ensures adapter exists, since it is created during onCreateView; the
        // favourites page at index 0 is then asked to refresh its liked items.
        if (isVisibleToUser && getView() != null) {
            Fragment currentFragment = adapter.getFragment(0);
            if (currentFragment instanceof FavouriteImageFragment) {
                FavouriteImageFragment favouriteImageFragment = (FavouriteImageFragment) currentFragment;
                favouriteImageFragment.updateLikeData();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        init();
        return binding.getRoot();
    }

    private void init() {
        setViewPager(binding.llContent.viewPager);
        setData();
        binding.editProfile.setOnClickListener(v -> {
            Intent intent = new Intent(activity, EditProfileActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is non-null only once the view has been built, so setData never runs before
        // binding exists; the flag is read here but not reset.
        if (Constants.IS_PROFILE_CHANGE && adapter != null) {
            setData();
        }
    }

    /**
     * Reads each field by key from StoreUserData; the stored image path is loaded into the image
     * view through Constants.imageLoader.
     */
    private void setData() {
        binding.name.setText(storeUserData.getString("NAME"));
        binding.phone.setText(storeUserData.getString("PHONE"));
        binding.email.setText(storeUserData.getString("EMAIL"));
        Constants.imageLoader(getActivity(), storeUserData.getString(Constants.IMAGE_PATH), binding.image);

        binding.address.setText(storeUserData.getString(Constants.ADDRESS));
    }

    /**
     * Holds one page with an empty title; an offscreen limit of 1 keeps it retained.
     */
    private void setViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager(), 0);
        adapter.addFragment(new FavouriteImageFragment(), "");
        viewPager.setAdapter(adapter);
        binding.llContent.viewPager.setOffscreenPageLimit(1);

    }
}
