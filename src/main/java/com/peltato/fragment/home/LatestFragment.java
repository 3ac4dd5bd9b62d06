/*
 * Shows a paged vertical list of the latest cards from "get_latest_card.php". Unlike the other
 * tabs, it starts loading from onCreateView, and setUserVisibleHint can call init again while no
 * response has arrived. Each init sets up the layout manager and scroll listener, requests the
 * current page, and schedules startup popups. PaginationListener increments currentPage and asks
 * for further pages, and getCardDataApi's callback appends each page to the shared arrayList.
 * currentPage, isLoading and isLastPage are shared between the listener and that callback.
 * onTextChanged filters shown rows by name, and a card tap opens DetailActivity through the
 * interstitial manager.
 */
package com.peltato.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.R;
import com.peltato.activity.DetailActivity;
import com.peltato.activity.EditProfileActivity;
import com.peltato.adapter.HomeCategoryAdapter;
import com.peltato.databinding.FragmentLatestBinding;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.utils.Constants;
import com.peltato.utils.PaginationListener;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import static com.peltato.utils.PaginationListener.PAGE_START;

public class LatestFragment extends Fragment implements ItemClickListener {

    private FragmentLatestBinding binding;
    private String TAG = "LatestFragment";

    private String categoryId;
    private HomeCategoryAdapter adapter;
    private ArrayList<CardModel.DataBean> arrayList = new ArrayList<>();
    private StoreUserData storeUserData;
    private Activity activity;

    private Dialog dialog;
    /**
     * Page number sent as "page". It is reset to PAGE_START whenever init is about to run, and
     * incremented by the scroll listener.
     */
    private int currentPage = PAGE_START;
    private boolean isLastPage = false;
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("visible===", isVisibleToUser + "latest");
        if (isVisibleToUser && getView() != null) {
            // adapter stays null until the first response arrives. A visible hint before that
            // starts another init, with another fetch and another set of popups.
            if (adapter == null) {
                currentPage = PAGE_START;
                isLastPage = false;
                isLoading = false;
                init();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentLatestBinding.inflate(inflater, container, false);
        activity = getActivity();
        dialog = Constants.showProgressDialog(activity);
        storeUserData = new StoreUserData(activity);
        // Loading here means this tab fetches without waiting for a visibility hint; a new view
        // starts again from page 0, which drops the rows of an earlier view.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        init();
        return binding.getRoot();
    }

    public void init() {
        setAdapter();
        // linearLayoutManager, created in setAdapter, is passed to PaginationListener here, so
        // setAdapter must come first. Each init call adds one more scroll listener to the
        // RecyclerView.
        onScrollListener();
        getCardDataApi(true);

        // The no-argument Handler posts to the looper of the calling thread. The rate-us popup is
        // scheduled 2500 ms after each init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constants.openRateUsPopup(activity);
            }
        }, 2500L);

        // IS_FIRST_TIME is read here but not cleared. While it stays true, every init schedules
        // the profile popup 2000 ms later, and its positive button opens EditProfileActivity.
        if (storeUserData.getBoolean(Constants.IS_FIRST_TIME)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, EditProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Constants.openPopupDialog(activity, R.layout.popup_edit_card_info, "", new Constants.dialogButtonClickListener() {
                        @Override
                        public void onPositiveClick() {
                            activity.startActivity(intent);
                        }
                    });
                }
            }, 2000L);
        }

    }

    private void setAdapter() {
        linearLayoutManager = new LinearLayoutManager(activity);
    }

    public void onTextChanged(String text) {
        if (arrayList == null || adapter == null) {
            return;
        }
        // The query is lower-cased with the default locale and each name with toLowerCase. For
        // example, "Sun" matches "Sunday Wishes". An empty query restores the full arrayList, and
        // arrayList itself is never filtered.
        text = text.toLowerCase(Locale.getDefault());
        if (text.length() == 0) {
            adapter.updateList(arrayList);
        } else {
            ArrayList<CardModel.DataBean> filteredList = new ArrayList<>();
            for (CardModel.DataBean model : arrayList) {
                if (model.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(model);
                }
            }
            adapter.updateList(filteredList);
        }
    }


    private void onScrollListener() {
        binding.recyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading blocks further requests until the callback clears it. currentPage is
                // incremented before the request so that the next page number is sent.
                isLoading = true;
                currentPage++;
                // The loading row added here is removed by the callback for any page after
                // PAGE_START.
                adapter.addLoading();
                getCardDataApi(false);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constants.IS_PROFILE_CHANGE) {
            updateList();
        }
    }

    /*Update list to update profile screen for profile edit*/
    private void updateList() {
        if (Constants.IS_PROFILE_CHANGE) {
            // The list is rebuilt only once an adapter exists. A new HomeCategoryAdapter over the
            // same arrayList makes every row bind again. Constants.IS_PROFILE_CHANGE is not reset
            // here.
            if (adapter != null) {
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new HomeCategoryAdapter(activity, arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                Constants.openNoInternetConnectionDialog(activity);
            }
        }
    }

    @Override
    public void OnItemClick(CardModel.DataBean cardModel, String type) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.CARD_MODEL, cardModel);
        // The intent goes to IntrestrialAdsManager rather than being started here.
        IntrestrialAdsManager.getInstance().loadAdd(activity, intent);
    }

    private void getCardDataApi(boolean shimmer) {


        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The width sent is the screen width in pixels minus 20. For example, a 720-pixel screen
        // sends "700".
        int width = displayMetrics.widthPixels - 20;

        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("page", String.valueOf(currentPage));
        postParam.put("width", String.valueOf(width));
        Constants.getCardDataApi(activity, "get_latest_card.php", shimmer, binding.shimmerView, postParam, cards -> {
            // A PAGE_START response arriving while rows are shown, for example from a second init,
            // empties the list and drops the adapter. It also clears the view cache and pool, so
            // the block below attaches a new adapter.
            if (currentPage == PAGE_START) {
                if (adapter != null) {
                    clearRecyclerview();
                    arrayList.clear();
                    adapter.notifyDataSetChanged();
                    adapter = null;
                    binding.recyclerView.setItemViewCacheSize(0);
                    binding.recyclerView.getRecycledViewPool().clear();
                    binding.recyclerView.invalidate();
                }
            }
            if (currentPage != PAGE_START) {
                adapter.removeLoading();
            }
            List<CardModel.DataBean> bannerList = Constants.adNativeBannerInList(cards, false);
            // Each page is appended to the same arrayList the adapter holds, so rows accumulate
            // across pages.
            arrayList.addAll(bannerList);
            binding.recyclerView.setItemViewCacheSize(arrayList.size());
            // A layout manager and adapter are attached only when none is current, that is on the
            // first page or after a reset.
            if (adapter == null) {
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new HomeCategoryAdapter(activity, arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // Fewer than 30 cards from the server, ads not counted, ends paging; the scroll
            // listener then stops asking for more.
            if (cards.size() < 30) {
                isLastPage = true;
            }
            // Clearing isLoading lets the scroll listener ask for the next page, unless isLastPage
            // was set just above.
            isLoading = false;
        });
    }

    /**
     * Removes every row from the front of the list, then reports a single removed range. For
     * example, 4 rows produce four remove(0) calls and notifyItemRangeRemoved(0, 4).
     */
    public void clearRecyclerview() {
        int size = this.arrayList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.arrayList.remove(0);
            }
            this.adapter.notifyItemRangeRemoved(0, size);
        }
    }

}
