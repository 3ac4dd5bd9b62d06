/*
 * Sets up a two-column grid for the user's images when its view is created and opens the detail
 * screen when an item is clicked. On resume it refreshes the adapter only when the shared
 * profile-change flag in Constants is set and an adapter exists.
 */
package com.peltato.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.peltato.activity.DetailActivity;
import com.peltato.adapter.ImageAdapter;
import com.peltato.databinding.FragmentMyImageBinding;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.utils.Constants;

import java.util.ArrayList;

public class MyImageFragment extends Fragment implements ItemClickListener {

    private FragmentMyImageBinding binding;
    private Activity activity;
    private ArrayList<Object> arrayList;
    private ImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyImageBinding.inflate(inflater, container, false);
        activity = getActivity();
        // init runs after the binding is inflated, because it sets the layout manager on the
        // binding's recycler view.
        init();
        return binding.getRoot();
    }

    private void init() {
        setAdapter();
    }

    private void setAdapter() {
        arrayList = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read here but not cleared, so every resume while it stays set notifies the
        // adapter again.
        if (Constants.IS_PROFILE_CHANGE) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void OnItemClick(CardModel.DataBean model, String sendTo) {
        // Opens the detail screen with a bare intent; no card data is attached here.
        startActivity(new Intent(activity, DetailActivity.class));
    }
}
