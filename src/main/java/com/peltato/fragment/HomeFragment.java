/*
 * Shows four card feeds in a tabbed pager and can swap them for a paged title search whose results
 * fill a vertical list. Typing starts a search at the first page. Scrolling the results lets
 * PaginationListener request further pages, and each response appends to one list shared with the
 * search adapter. currentPage, isLastPage and isLoading form the paging state: the scroll listener
 * reads it and each new query resets it. Search mode is kept as view visibility, the host's menu
 * icon follows the tab strip, and swiping pages clears the query and with it the results.
 */
package com.peltato.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.R;
import com.peltato.activity.DetailActivity;
import com.peltato.adapter.SearchAdapter;
import com.peltato.adapter.ViewPagerAdapter;
import com.peltato.databinding.FragmentHomeBinding;
import com.peltato.fragment.home.FeaturedFragment;
import com.peltato.fragment.home.LatestFragment;
import com.peltato.fragment.home.PoliticsFragment;
import com.peltato.fragment.home.TopListFragment;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.utils.Constants;
import com.peltato.utils.PaginationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.peltato.utils.PaginationListener.PAGE_START;

public class HomeFragment extends Fragment implements ItemClickListener, View.OnClickListener {

    private FragmentHomeBinding binding;
    private Dialog dialog;
    private ViewPagerAdapter adapter;
    private Activity activity;
    private List<Fragment> fragmentList;
    /**
     * Labels for pages 0 to 3 in setViewPager order; the third page, FeaturedFragment, is labelled
     * Incoming.
     */
    private String[] titles = new String[]{"Latest", "Toplist", "Incoming", "Politics"};
    private int viewPagerPosition = 0;
    /**
     * Page number sent with the next request; at PAGE_START the response replaces the results
     * instead of appending.
     */
    private int currentPage = PAGE_START;
    /**
     * Set when a response holds fewer than 30 cards; read by the scroll listener through
     * isLastPage().
     */
    private boolean isLastPage = false;
    private ImageView navMenuIcon;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True from loadMoreItems until that page's response arrives.
     */
    private boolean isLoading = false;
    /**
     * Created in setAdapter and passed to each SearchAdapter; after that it is only cleared and
     * refilled in place.
     */
    private ArrayList<CardModel.DataBean> arrayList;
    private SearchAdapter searchAdapter;
    /**
     * Feed key of the page searched from: latest, top, featured or politics.
     */
    private String searchCardType;

    public HomeFragment() {
    }

    public HomeFragment(ImageView navMenuIcon) {
        this.navMenuIcon = navMenuIcon;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check skips hints that arrive before onCreateView, when binding is still null.
        // The menu icon is then shown or hidden to match the tab strip, which is hidden in search
        // mode.
        if (isVisibleToUser && getView() != null) {
           if (binding.tabLayout.getVisibility() == View.GONE){
               navMenuIcon.setVisibility(View.GONE);
           }else {
               navMenuIcon.setVisibility(View.VISIBLE);
           }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        activity = getActivity();
        // A fragment re-created by the fragment manager has no icon passed in; it takes the host's.
        if (navMenuIcon == null) navMenuIcon = activity.findViewById(R.id.menu);
        dialog = Constants.showProgressDialog(activity);
        init();
        return binding.getRoot();
    }

    /**
     * initSearchCardAPI must run before filterData and before any scrolling. The watcher's
     * clearAdapter uses arrayList, and the pagination listener is built with linearLayoutManager;
     * setAdapter creates both.
     */
    private void init() {
        customTab();
        binding.imgSearch.setOnClickListener(this);
        binding.btnCancle.setOnClickListener(this);
        binding.iconSearch.setColorFilter(activity.getResources().getColor(R.color.white));
        binding.iconSearchGray.setColorFilter(activity.getResources().getColor(R.color.gray));
        setViewPager(binding.viewPager);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        addOnPageChangeListener();
        initSearchCardAPI();
        filterData();
    }

    private void addOnPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Clears the query box that filterData watches on scroll.
                viewPagerPosition = i;
                binding.searchCard.setText("");
                binding.searchCard.clearFocus();
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void filterData() {

        binding.searchCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() != 0) {
                    performSearchCard();
                } else {
                    clearAdapter();
                }
            }
        });
    }

    /**
     * Every new query restarts paging: the page goes back to PAGE_START and both flags are
     * cleared, so a query typed after reaching a last page can still page.
     */
    private void performSearchCard() {
        Fragment currentFragment = adapter.getFragment(viewPagerPosition);
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        // For example, position 1 is TopListFragment, giving top, and position 2 is
        // FeaturedFragment, giving featured.
        if (currentFragment instanceof LatestFragment) {
            searchCardType = "latest";
        } else if (currentFragment instanceof TopListFragment) {
            searchCardType = "top";
        } else if (currentFragment instanceof FeaturedFragment) {
            searchCardType = "featured";
        } else if (currentFragment instanceof PoliticsFragment) {
            searchCardType = "politics";
        }
        binding.viewPager.setVisibility(View.GONE);
        binding.tabLayout.setVisibility(View.GONE);
        binding.recyclerSearch.setVisibility(View.VISIBLE);
        if (binding.searchCard.getText().toString().length() != 0)
            getSearchCardDataApi(false);
        else
            clearAdapter();
    }

    private void customTab() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab strip is child 0 of the TabLayout, and its child at the tab's index
                // holds the label TextView, which becomes bold with no capitals.
                ViewGroup parentViewGroup = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup vg = (ViewGroup) parentViewGroup.getChildAt(tab.getPosition());
                int tabChildCnt = vg.getChildCount();
                for (int i = 0; i < tabChildCnt; i++) {
                    View tabViewChild = vg.getChildAt(i);

                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_bold));
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The deselected tab's label returns to the extra-light font.
                ViewGroup parentViewGroup = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup vg = (ViewGroup) parentViewGroup.getChildAt(tab.getPosition());
                int tabChildCnt = vg.getChildCount();
                for (int i = 0; i < tabChildCnt; i++) {
                    View tabViewChild = vg.getChildAt(i);

                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(activity, R.font.poppins_extralight));
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Page order fixes the indexes that viewPagerPosition maps onto: 0 latest, 1 top list, 2
     * featured, 3 politics. A limit of 4 keeps all four pages retained.
     */
    private void setViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager(), 0);
        adapter.addFragment(new LatestFragment(), titles[0]);
        adapter.addFragment(new TopListFragment(), titles[1]);
        adapter.addFragment(new FeaturedFragment(), titles[2]);
        adapter.addFragment(new PoliticsFragment(), titles[3]);
        viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Builds the shared list and layout manager first, because the scroll listener is constructed
     * with that layout manager.
     */
    public void initSearchCardAPI() {
        setAdapter();
        onScrollListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the current query from the first page when results are showing and the shared
        // IS_PROFILE_CHANGE flag is set. A null adapter means there are no results to refresh. The
        // flag is read here but not reset.
        if (binding.recyclerSearch.getVisibility() == View.VISIBLE && Constants.IS_PROFILE_CHANGE) {
            if (searchAdapter != null) {
                performSearchCard();
            }
        }
    }

    private void getSearchCardDataApi(boolean isPaging) {
        // Sends the screen width less 20 pixels; a 1080-pixel-wide display sends width 1060.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels - 20;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(currentPage));
        params.put("width", String.valueOf(width));
        params.put("title", binding.searchCard.getText().toString());
        Constants.getCardDataApi(activity, "search_card_by_title.php", isPaging, binding.shimmerView, params, cards -> {
            // Page 0 replaces the results; later pages first remove the loading row added by
            // loadMoreItems, then append. Erasing the query meanwhile dropped the adapter and row.
            if (currentPage == PAGE_START) {
                clearAdapter();
            }
            if (currentPage != PAGE_START && searchAdapter != null) searchAdapter.removeLoading();
            // Appends to the shared list; after a first-page clear, pages of 30 and 12 cards leave
            // 42 rows.
            this.arrayList.addAll(cards);
            // The view cache grows with the row count, so every result row stays cached: 42 rows
            // cache 42 views.
            binding.recyclerSearch.setItemViewCacheSize(this.arrayList.size());
            // clearAdapter releases the adapter on every first page, so each new query binds a
            // fresh SearchAdapter with the linear layout.
            if (searchAdapter == null) {
                binding.recyclerSearch.setHasFixedSize(true);
                binding.recyclerSearch.setLayoutManager(linearLayoutManager);
                searchAdapter = new SearchAdapter(activity, this.arrayList, HomeFragment.this);
                binding.recyclerSearch.setAdapter(searchAdapter);
            }
            searchAdapter.notifyDataSetChanged();
            // A full page is 30 cards. A shorter page, such as 12 cards, sets isLastPage, and the
            // scroll listener then reports no further pages.
            if (cards.size() < 30) {
                isLastPage = true;
            }
            // Clearing isLoading lets the scroll listener request the next page.
            isLoading = false;
            // The box may have been emptied during the request; the rows just added are then
            // discarded.
            if (binding.searchCard.getText().toString().length() == 0) {
                clearAdapter();
            }
            if (this.arrayList.size() == 0) {
                Constants.showToast(getActivity(), "No Data Found");
            }

        });
    }

    /**
     * The list is cleared even when no adapter exists, so arrayList must already be created. With
     * an adapter present, cached and pooled row views are dropped as well, so none carry over into
     * the next result set. The adapter is then released for the next response to replace.
     */
    private void clearAdapter() {
        arrayList.clear();
        if (this.searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
            binding.recyclerSearch.setItemViewCacheSize(0);
            binding.recyclerSearch.getRecycledViewPool().clear();
            binding.recyclerSearch.invalidate();
            searchAdapter = null;
        }
    }

    /**
     * Both objects live as long as the fragment's view: the list is shared with every
     * SearchAdapter built later, and the layout manager is reattached each time a new adapter is
     * set.
     */
    private void setAdapter() {
        arrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(activity);
    }

    private void onScrollListener() {
        binding.recyclerSearch.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks loading, moves to the next page and adds a loading row, which the response
                // removes before appending; the request passes isPaging as false.
                isLoading = true;
                currentPage++;
                searchAdapter.addLoading();
                getSearchCardDataApi(false);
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
    public void OnItemClick(CardModel.DataBean item, String type) {
        // Opens DetailActivity for the tapped card, with the card as an extra. The intent goes to
        // the ad manager instead of straight to startActivity.
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.CARD_MODEL, item);
        IntrestrialAdsManager.getInstance().loadAdd(activity, intent);
    }

    @Override
    public void onClick(View view) {
        // Enters search mode: hides the search icon itself, the menu icon, the pager and the tabs,
        // and shows the search bar and results list.
        if (view == binding.imgSearch) {
            binding.imgSearch.setVisibility(View.GONE);
            navMenuIcon.setVisibility(View.GONE);
            binding.searchView.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.recyclerSearch.setVisibility(View.VISIBLE);
        }
        if (view == binding.btnCancle) {
            hideSearchBar();
        }
    }

    /**
     * Leaves search mode and hides the keyboard; the query and results are kept and show again if
     * search reopens.
     */
    private void hideSearchBar() {
        binding.imgSearch.setVisibility(View.VISIBLE);
        binding.searchView.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.recyclerSearch.setVisibility(View.GONE);
        binding.tabLayout.setVisibility(View.VISIBLE);
        navMenuIcon.setVisibility(View.VISIBLE);
        Constants.hideKeyboard(activity);
    }

    /**
     * Does nothing unless the search bar is showing.
     */
    public void removeSearchView() {
        if (binding.searchView.getVisibility() == View.VISIBLE) {
            hideSearchBar();
        }
    }

    /**
     * Search mode is read from the search bar's visibility, the same test removeSearchView uses.
     */
    public boolean isSearchViewVisible() {
        return binding.searchView.getVisibility() == View.VISIBLE;
    }

}
