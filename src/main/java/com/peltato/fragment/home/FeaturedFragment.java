/*
 * Shows a paged vertical list of featured cards from "get_featured_card_list.php". The first page
 * loads when the tab becomes visible with no adapter attached. After that, PaginationListener asks
 * for further pages, and getCardDataApi's callback appends each page to the shared arrayList.
 * currentPage, isLoading and isLastPage are shared between the scroll listener and that callback.
 * When a PAGE_START response arrives while an adapter exists, the list and adapter are torn down
 * and rebuilt. onTextChanged filters the shown rows by name, and a card tap opens DetailActivity
 * through the interstitial manager.
 */
package com.peltato.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.activity.DetailActivity;
import com.peltato.adapter.HomeCategoryAdapter;
import com.peltato.databinding.FragmentFeaturedBinding;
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

public class FeaturedFragment extends Fragment implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private FragmentFeaturedBinding binding;
    private String TAG = "FeaturedFragment";
    private Activity activity;
    private StoreUserData storeUserData;
    private String categoryId;
    private HomeCategoryAdapter adapter;
    private ArrayList<CardModel.DataBean> arrayList = new ArrayList<>();
    private Dialog dialog;
    /**
     * Page counter sent as "page". The scroll listener increments it before each request, and
     * onRefresh or the visibility hint resets it to PAGE_START.
     */
    private int currentPage = PAGE_START;
    private boolean isLastPage = false;
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("visible===", isVisibleToUser + "feature");
        if (isVisibleToUser && getView() != null) {
            // This checks the RecyclerView's attached adapter, not the adapter field. Paging state
            // is reset so the first request always asks for PAGE_START.
            if (binding.recyclerView.getAdapter() == null) {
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
        binding = FragmentFeaturedBinding.inflate(inflater, container, false);
        activity = getActivity();
        dialog = Constants.showProgressDialog(activity);
        storeUserData = new StoreUserData(activity);
        return binding.getRoot();
    }

    public void init() {
        // setAdapter creates linearLayoutManager, which onScrollListener hands to
        // PaginationListener, so that order is needed. The manager is attached to the RecyclerView
        // only later, in the response callback.
        setAdapter();
        onScrollListener();
        getCardDataApi(true);
    }

    private void setAdapter() {
        linearLayoutManager = new LinearLayoutManager(activity);
        binding.swipRefresh.setEnabled(false);
    }

    public void onTextChanged(String text) {
        if (arrayList == null || adapter == null) {
            return;
        }
        // Both the query and each name are lower-cased. For example, "Dia" becomes "dia" and
        // matches a card named "Diamond". An empty query hands the full arrayList back to the
        // adapter. The filtered list goes only to the adapter, and arrayList keeps every loaded
        // row.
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
                // isLoading is set first so the listener does not ask again before this page
                // returns. currentPage is incremented before the request, so the next page number
                // is the one sent.
                isLoading = true;
                currentPage++;
                // This loading row is removed in the callback for any page after PAGE_START.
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
        // Constants.IS_PROFILE_CHANGE is a shared flag, and it is not reset here.
        if (Constants.IS_PROFILE_CHANGE) {
            updateList();
        }
    }

    /*Update list to update profile screen for profile edit*/
    private void updateList() {
        if (Constants.IS_PROFILE_CHANGE) {
            // The list is rebuilt only if one is already shown. A new HomeCategoryAdapter over the
            // same arrayList makes every row bind again.
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new HomeCategoryAdapter(activity, arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnItemClick(CardModel.DataBean cardModel, String type) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.CARD_MODEL, cardModel);
        // The intent is handed to IntrestrialAdsManager rather than being started here.
        IntrestrialAdsManager.getInstance().loadAdd(activity, intent);
    }

    private void getCardDataApi(boolean shimmer) {
        HashMap<String, String> postParam = new HashMap<String, String>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The width sent to the server is the screen width in pixels minus 20. For example, a
        // 1080-pixel-wide screen sends "1060".
        int width = displayMetrics.widthPixels - 20;
        postParam.put("page", String.valueOf(currentPage));
        postParam.put("width", String.valueOf(width));
        Constants.getCardDataApi(activity, "get_featured_card_list.php", shimmer, binding.shimmerView, postParam, cards -> {
            // A first-page response arriving while rows are already shown, as after a visibility
            // reset, removes those rows. It then drops the adapter and clears the cached and
            // pooled views, so a new adapter is built from scratch below.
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
            // Rows are appended to the same arrayList the adapter holds, so later pages extend the
            // existing list rather than replace it.
            List<CardModel.DataBean> bannerList = Constants.adNativeBannerInList(cards, false);
            arrayList.addAll(bannerList);
            binding.recyclerView.setItemViewCacheSize(arrayList.size());

            // An adapter is created only for the first page, or after a reset. Later pages reuse
            // the existing one.
            if (adapter == null) {
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new HomeCategoryAdapter(activity, arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // A page with fewer than 30 cards from the server, ads not counted, is treated as the
            // last one; with exactly 30 one more page is requested.
            if (cards.size() < 30) {
                isLastPage = true;
            }
            // Clearing the flag lets PaginationListener request the next page, unless isLastPage
            // was just set.
            isLoading = false;
        });
    }

    /**
     * Removes rows one at a time from the front and then reports a single range removal. For
     * example, 5 rows means five remove(0) calls followed by notifyItemRangeRemoved(0, 5).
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


    @Override
    public void onRefresh() {
        if (adapter != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
            // Setting the adapter to null makes the PAGE_START response build a new adapter
            // instead of appending to the old one.
            adapter = null;
        }
        currentPage = PAGE_START;
        isLoading = false;
        isLastPage = false;
        binding.swipRefresh.setRefreshing(false);
        getCardDataApi(true);
    }


}
