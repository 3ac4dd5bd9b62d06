/*
 * Shows the cards the user has liked in a two-column grid, loaded page by page from
 * get_card_list_like_by_user.php. Loading starts through updateLikeData, not onCreateView: its
 * first call runs init, which builds the list and layout manager, attaches the pagination scroll
 * listener and requests page one. Each response callback either resets everything on the first
 * page or removes the loading footer on later ones, then appends the items and builds the adapter
 * if none exists. currentPage, isLoading and isLastPage are shared by the scroll listener, the
 * callback, updateLikeData and onRefresh, and onCreateView must run first because they all use
 * binding and activity.
 */
package com.peltato.fragment.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.activity.DetailActivity;
import com.peltato.adapter.ImageAdapter;
import com.peltato.databinding.FragmentFavouriteImageBinding;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.utils.Constants;
import com.peltato.utils.PaginationListener;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.peltato.utils.PaginationListener.PAGE_START;

public class FavouriteImageFragment extends Fragment implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String TAG = "FavouriteImageFragment";
    private FragmentFavouriteImageBinding binding;
    private Activity activity;
    private StoreUserData storeUserData;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<CardModel.DataBean> arrayList;
    private ImageAdapter adapter;
    /**
     * Reset to PAGE_START by updateLikeData and onRefresh; the response callback treats PAGE_START
     * as a fresh list and any other value as an appended page.
     */
    private int currentPage = PAGE_START;
    /**
     * Both flags reach the PaginationListener through its overrides; isLoading is set before each
     * follow-up request and cleared in the response callback, while isLastPage is set once a short
     * page arrives.
     */
    private boolean isLastPage = false, isLoading = false;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavouriteImageBinding.inflate(inflater, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        dialog = Constants.showProgressDialog(activity);
        return binding.getRoot();
    }

    /**
     * Order matters: setAdapter must create arrayList and linearLayoutManager before the scroll
     * listener takes the manager and before the first response appends to the list.
     */
    private void init() {
        setAdapter();
        onScrollListener();
        getCardDataApi(true);
    }

    private void setAdapter() {
        arrayList = new ArrayList<>();
        // GridLayoutManager extends LinearLayoutManager, so the two-column grid fits the field
        // type handed to the PaginationListener.
        linearLayoutManager = new GridLayoutManager(activity, 2);
        binding.swipRefresh.setEnabled(false);
    }

    private void onScrollListener() {
        binding.recyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Flag and page change before the request because getCardDataApi reads
                // currentPage, e.g. from PAGE_START the next request asks for PAGE_START + 1; the
                // footer added here is removed in the callback.
                isLoading = true;
                currentPage = currentPage + 1;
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

    /**
     * While no adapter exists this runs init and shows loading; afterwards it resets paging and
     * refetches page one without loading, and the callback then clears the list and rebuilds the
     * adapter.
     */
    public void updateLikeData() {
        if (adapter == null) {
            currentPage = PAGE_START;
            isLastPage = false;
            isLoading = false;
            init();
        } else {
            currentPage = PAGE_START;
            isLastPage = false;
            isLoading = false;
            getCardDataApi(false);
        }
    }

    private void getCardDataApi(boolean showLoading) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The screen width minus 20 pixels is sent along with the page number as the request
        // parameters.
        width = width - 20;


        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("width", String.valueOf(width));

        Constants.getCardDataApi(activity, "get_card_list_like_by_user.php", showLoading, binding.shimmerView, map, data -> {
            // A first-page response replaces everything: the old adapter is notified of the
            // emptied list and dropped so a new one is built below.
            if (currentPage == PAGE_START) {
                arrayList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter = null;
                }
            }
            // Later pages only come from loadMoreItems, which added a loading footer to the
            // existing adapter; it is removed before appending.
            if (currentPage != PAGE_START) {
                adapter.removeLoading();
            }

            // The server page is passed through the ad helper before it is stored.
            arrayList.addAll(Constants.adNativeBannerInList(data, false));
            // The cache size follows the whole list, including entries the ad helper inserted, and
            // grows with each page.
            binding.recyclerView.setItemViewCacheSize(arrayList.size());
            if (adapter == null) {
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new ImageAdapter(activity, arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // A page with fewer than 30 cards from the server is the last one
            if (data.size() < 30) {
                isLastPage = true;
            }
            isLoading = false;
        });
    }

    @Override
    public void OnItemClick(CardModel.DataBean model, String sendTo) {
        // Attaches the clicked card and hands the intent to the interstitial ads manager rather
        // than starting the activity here.
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.CARD_MODEL, model);
        IntrestrialAdsManager.getInstance().loadAdd(activity, intent);

    }

    @Override
    public void onRefresh() {
        // Clears list and adapter at once, resets paging and hides the spinner before requesting
        // page one with loading shown.
        if (adapter != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        currentPage = PAGE_START;
        isLoading = false;
        isLastPage = false;

        binding.swipRefresh.setRefreshing(false);
        getCardDataApi(true);
    }
}
