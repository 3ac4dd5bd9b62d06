/*
 * Shows a paged list of top cards from the "get_top_card_list.php" endpoint, loaded the first time
 * the fragment becomes visible. init prepares a layout manager, adds a pagination scroll listener
 * and requests the first page. Each response has ad entries inserted by
 * Constants.adNativeBannerInList and is appended to arrayList, which the adapter is built with.
 * The scroll listener and the response callback share currentPage, isLoading and isLastPage, one
 * starting requests and the other finishing them. A refresh or a first-page response discards the
 * adapter so that the next response creates a new one.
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
import com.peltato.databinding.FragmentTopListBinding;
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

public class TopListFragment extends Fragment implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private FragmentTopListBinding binding;
    private Activity activity;
    private ArrayList<CardModel.DataBean> arrayList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private HomeCategoryAdapter adapter;
    private Dialog dialog;
    private StoreUserData storeUserData;
    private String categoryId, TAG = "TopListFragment";
    /**
     * Page number sent to the server; raised by loadMoreItems before each request and reset to
     * PAGE_START by first visibility and onRefresh.
     */
    private int currentPage = PAGE_START;
    /**
     * isLoading covers the time from loadMoreItems to its response; isLastPage latches on the
     * first short page until a refresh or first-visibility reset.
     */
    private boolean isLastPage = false, isLoading = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("visible===", isVisibleToUser + "top");
        if (isVisibleToUser) {
            // Runs once per view: its list has no adapter until the first page arrives, so repeat
            // visibility does not reload, and a hint before onCreateView is ignored.
            if (getView() != null && binding.recyclerView.getAdapter() == null) {
                currentPage = PAGE_START;
                isLastPage = false;
                isLoading = false;
                init();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTopListBinding.inflate(inflater, container, false);
        activity = getActivity();
        dialog = Constants.showProgressDialog(activity);
        storeUserData = new StoreUserData(activity);
        return binding.getRoot();
    }

    /**
     * The layout manager must exist before the scroll listener is created with it; the first
     * request, with its loading indicator, comes last.
     */
    public void init() {
        setAdapter();
        onScrollListener();
        getCardDataApi(true);
    }

    private void setAdapter() {
        // This manager is attached to the list only when the first response creates the adapter.
        linearLayoutManager = new LinearLayoutManager(activity);
        binding.swipRefresh.setEnabled(false);
    }

    /**
     * Matches card names case-insensitively by substring, e.g. "fin" keeps "Final Score"; only the
     * adapter receives the filtered list, so arrayList stays complete and an empty query restores
     * it. Ignored until the first page has created the adapter.
     */
    public void onTextChanged(String newText) {
        if (arrayList != null && adapter != null) {
            newText = newText.toLowerCase(Locale.getDefault());
            if (newText.length() == 0) {
                adapter.updateList(arrayList);
            } else {
                ArrayList<CardModel.DataBean> filteredList = new ArrayList<>();
                for (CardModel.DataBean listData : arrayList) {
                    if (listData.getName().toLowerCase().contains(newText.toLowerCase())) {
                        filteredList.add(listData);
                    }
                }
                adapter.updateList(filteredList);
            }
        }
    }

    private void onScrollListener() {
        binding.recyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Setting isLoading first stops further scrolling from starting another request;
                // the page is raised first so the request asks for the next one, e.g. PAGE_START +
                // 1.
                isLoading = true;
                currentPage += 1;
                // Placeholder row shown during the load; the response callback removes it before
                // adding items.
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
        updateList();
    }

    /**
     * If IS_PROFILE_CHANGE is set and the list already has an adapter, a new one is built over the
     * same arrayList with no new request; the flag stays as it is.
     */
    private void updateList() {
        if (Constants.IS_PROFILE_CHANGE) {
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new HomeCategoryAdapter(activity, arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnItemClick(CardModel.DataBean dataBean, String sendTo) {
        // sendTo is ignored; the card is put in the intent under CARD_MODEL, and loadAdd receives
        // the intent instead of it being started here.
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.CARD_MODEL, dataBean);
        IntrestrialAdsManager.getInstance().loadAdd(activity, intent);
    }

    private void getCardDataApi(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The server gets the screen width in pixels minus 20, so a 1080-pixel screen sends
        // "1060".
        int width = displayMetrics.widthPixels - 20;
        map.put("page", String.valueOf(currentPage));
        map.put("width", String.valueOf(width));

        // isShow is true for the first page and refresh, false for later pages.
        Constants.getCardDataApi(activity, "get_top_card_list.php", isShow, binding.shimmerView, map, tempList -> {
            // If a first-page response arrives while an adapter is still held, the list is
            // emptied, the adapter discarded and cached and pooled rows cleared, so the block
            // below makes a new one.
            if (currentPage == PAGE_START && adapter != null) {
                clearRecyclerview();
                arrayList.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
                binding.recyclerView.setItemViewCacheSize(0);
                binding.recyclerView.getRecycledViewPool().clear();
                binding.recyclerView.invalidate();
            }
            // Only loadMoreItems requests later pages, and it needed the adapter for the
            // placeholder row removed here.
            if (currentPage != PAGE_START) adapter.removeLoading();

            List<CardModel.DataBean> bannerList = Constants.adNativeBannerInList(tempList, false);
            arrayList.addAll(bannerList);

            // The offscreen view cache follows the total item count, e.g. 60 items allow up to 60
            // detached rows.
            binding.recyclerView.setItemViewCacheSize(arrayList.size());

            // Taken on the first page after init, after a refresh, or after the reset above.
            if (adapter == null) {
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new HomeCategoryAdapter(activity, arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // A short page marks the end; 30 cards from the server, ads not counted, is taken as
            // the full page size, so exactly 30 still asks for another page.
            if (tempList.size() < 30) {
                isLastPage = true;
            }

            // Cleared at the end so that the next page is requested only after this one has been
            // added.
            isLoading = false;

        });
    }

    /**
     * Items are removed from the front one at a time, then announced as one range; the adapter
     * must exist whenever the list has items.
     */
    public void clearRecyclerview() {
        final int size = arrayList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arrayList.remove(0);
            }
            adapter.notifyItemRangeRemoved(0, size);
        }
    }


    @Override
    public void onRefresh() {
        // List and adapter are cleared only when an adapter exists; the request below rebuilds
        // from page PAGE_START.
        if (adapter != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        currentPage = PAGE_START;
        isLoading = false;
        isLastPage = false;
        // The spinner stops immediately, before the request is sent, not when it finishes.
        binding.swipRefresh.setRefreshing(false);
        getCardDataApi(true);
    }


}
