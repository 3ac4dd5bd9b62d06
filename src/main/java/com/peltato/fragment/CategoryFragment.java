/*
 * Runs a three-page category browser (festivals, days, quotes) under a tab strip. It can swap that
 * browser for a name search whose results fill a two-column grid. Each edit to the search box
 * sends a server query, and the callback refills one list that the search adapter reads. Search
 * mode is a set of visibility states: the pager and tabs hide, the results grid shows, and the
 * host's menu icon follows the tab strip's visibility. Swiping the pager empties the query, and
 * through the text watcher that also empties the results.
 */
package com.peltato.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltato.R;
import com.peltato.adapter.CategoryAdapter;
import com.peltato.adapter.ViewPagerAdapter;
import com.peltato.databinding.FragmentCategoryBinding;
import com.peltato.fragment.category.DaysCategoryFragment;
import com.peltato.fragment.category.FestivalCategoryFragment;
import com.peltato.fragment.category.QuotesCategoryFragment;
import com.peltato.model.CategoryModel;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryFragment extends Fragment implements View.OnClickListener {

    private FragmentCategoryBinding binding;
    private Activity activity;
    private ViewPagerAdapter adapter;
    private Dialog dialog;
    private CategoryAdapter searchAdapter;
    private List<CategoryModel.DataBean> arrayList;
    /**
     * Passed to CategoryAdapter and to its filter; it is refilled in place and never reassigned,
     * so every holder reads the same list.
     */
    private List<CategoryModel.DataBean> seachCategoryList = new ArrayList<>();
    private String TAG = CategoryFragment.class.getSimpleName();
    private String[] titles = new String[]{"Festivals", "Days", "Quotes"};
    private ImageView navMenuIcon;
    private StoreUserData storeUserData;
    /**
     * Index of the page the pager last reported in onPageScrolled; decides which page type a
     * search is tied to.
     */
    private int viewPagerPosition = 0;
    /**
     * Type code of the page searched from: 0 festivals, 1 days, 2 quotes; it keeps its last value
     * if no page class matches.
     */
    private String searchCategoryType = "0";

    public CategoryFragment() {
    }

    /**
     * Takes the host's menu icon so search mode can hide it; with the empty constructor,
     * onCreateView looks the icon up instead.
     */
    public CategoryFragment(ImageView navMenuIcon) {
        this.navMenuIcon = navMenuIcon;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() guards against the hint arriving before onCreateView, while binding and
        // adapter are still null. A hidden tab strip means search mode, so the menu icon is hidden
        // to match.
        if (isVisibleToUser && getView() != null) {
            if (binding.tabLayout.getVisibility() == View.GONE) {
                navMenuIcon.setVisibility(View.GONE);
            } else {
                navMenuIcon.setVisibility(View.VISIBLE);
            }
            // Index 0 is the festival page by the order set in setViewPager; becoming visible asks
            // that page to refresh its data.
            Fragment currentFragment = adapter.getFragment(0);
            if (currentFragment instanceof FestivalCategoryFragment) {
                FestivalCategoryFragment categoryFragment = (FestivalCategoryFragment) currentFragment;
                categoryFragment.updatFestivalData();
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCategoryBinding.inflate(inflater, container, false);
        activity = getActivity();
        // A fragment re-created by the fragment manager has no icon passed in; it takes the host's.
        if (navMenuIcon == null) navMenuIcon = activity.findViewById(R.id.menu);
        storeUserData = new StoreUserData(activity);
        dialog = Constants.showProgressDialog(activity);
        init();
        return binding.getRoot();
    }

    /**
     * The pager gets its adapter before setupWithViewPager, because the tabs are built from that
     * adapter's page titles.
     */
    private void init() {
        binding.imgSearch.setOnClickListener(this);
        binding.btnCancle.setOnClickListener(this);
        binding.iconSearchGray.setColorFilter(activity.getResources().getColor(R.color.gray));
        customTab();
        setViewPager(binding.viewPager);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        addOnPageChangeListener();
        filterData();
    }

    private void addOnPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Fires repeatedly during any swipe, with i the leftmost visible page. Setting
                // empty text triggers afterTextChanged, which clears the search results.
                viewPagerPosition = i;
                binding.searchCard.setText("");
                binding.search.clearFocus();
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void customTab() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Child 0 of the TabLayout is its tab strip, and the strip's child at the tab's
                // index is that tab's view. Any TextView inside it gets the bold font, without
                // capitals.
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
                // Mirrors onTabSelected: the deselected tab's label goes back to the extra-light
                // font.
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
     * Page order fixes the indexes used elsewhere: 0 festival, 1 days, 2 quotes, matching titles.
     * An offscreen limit of 3 keeps all three pages retained while swiping.
     */
    private void setViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager(), 0);
        adapter.addFragment(new FestivalCategoryFragment(), titles[0]);
        adapter.addFragment(new DaysCategoryFragment(), titles[1]);
        adapter.addFragment(new QuotesCategoryFragment(), titles[2]);
        viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(3);
    }

    /**
     * The watcher runs on every edit, so each keystroke that leaves text sends a new request,
     * while an emptied box clears the grid.
     */
    private void filterData() {
        binding.iconSearch.setColorFilter(activity.getResources().getColor(R.color.white));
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
                    performSearchCategory();
                } else {
                    clearAdapter();
                }
            }
        });

    }

    /**
     * Maps the page at viewPagerPosition to a type code; for example, after swiping to the second
     * page, position 1 is DaysCategoryFragment and the code becomes 1.
     */
    private void performSearchCategory() {
        Fragment currentFragment = adapter.getFragment(viewPagerPosition);
        if (currentFragment instanceof FestivalCategoryFragment) {
            searchCategoryType = "0";
        } else if (currentFragment instanceof DaysCategoryFragment) {
            searchCategoryType = "1";
        } else if (currentFragment instanceof QuotesCategoryFragment) {
            searchCategoryType = "2";
        }
        binding.viewPager.setVisibility(View.GONE);
        binding.tabLayout.setVisibility(View.GONE);
        binding.recyclerSearch.setVisibility(View.VISIBLE);
        // An empty box clears the results instead of sending a query.
        if (binding.searchCard.getText().toString().length() != 0)
            getSearchCategoryDataApi(false);
        else
            clearAdapter();
    }

    /**
     * Acts only when an adapter exists. It empties the shared list and lets the grid redraw empty.
     * It then drops the adapter, so the next response builds a new one and sets the grid layout
     * again.
     */
    private void clearAdapter() {
        if (searchAdapter != null) {
            seachCategoryList.clear();
            searchAdapter.notifyDataSetChanged();
            searchAdapter = null;
        }

    }

    /**
     * Sends the current box text as name; isFromPaging is passed to Constants unchanged, and every
     * caller here passes false.
     */
    private void getSearchCategoryDataApi(boolean isFromPaging) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", binding.searchCard.getText().toString());
        Constants.getSearchCategoryDataApi(activity, "search_category_by_name_new.php", isFromPaging, params, categories -> {
            // Replaces the list contents instead of appending, so each response shows only the
            // matches for its own query.
            seachCategoryList.clear();
            seachCategoryList.addAll(categories);
            binding.viewPager.setVisibility(View.GONE);
            binding.recyclerSearch.setVisibility(View.VISIBLE);
            // An existing adapter is handed the refilled list through filter; otherwise a new
            // adapter is attached with a two-column grid.
            if (searchAdapter != null) {
                searchAdapter.filter(seachCategoryList);
            } else {
                searchAdapter = new CategoryAdapter(activity, seachCategoryList);
                binding.recyclerSearch.setLayoutManager(new GridLayoutManager(activity, 2));
                binding.recyclerSearch.setAdapter(searchAdapter);

            }

            searchAdapter.notifyDataSetChanged();
            // The box may have been emptied while the request ran. A blank or all-space query is
            // also discarded here: three spaces pass the length check when sent, but trim to
            // length 0.
            if (binding.searchCard.getText().toString().trim().length() == 0) {
                clearAdapter();
            }
            if (seachCategoryList.size() == 0) {
                Constants.showToast(getActivity(), "No Data Found");
            }

        });
    }

    @Override
    public void onClick(View view) {
        // The search icon enters search mode: the toolbar and menu icon hide, and the search bar
        // and results show. The query and earlier results are left as they are.
        if (view == binding.imgSearch) {
            binding.llToolbar.setVisibility(View.GONE);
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
     * Leaves search mode without clearing the query text or results, so both reappear if search is
     * opened again.
     */
    private void hideSearchBar() {
        binding.llToolbar.setVisibility(View.VISIBLE);
        binding.searchView.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.recyclerSearch.setVisibility(View.GONE);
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
