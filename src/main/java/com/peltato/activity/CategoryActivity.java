/*
 * Shows one category's cards in a paged vertical list. The category arrives as a parcelable intent
 * extra, and getCategoryApi fetches each page using the category id, page number and screen width.
 * Its callback appends cards to arrayList, builds the HomeCategoryAdapter on first use, and sets
 * isLastPage when a page comes back short. PaginationListener reads isLoading and isLastPage and
 * calls loadMoreItems, which bumps currentPage and shows a loading row that the next callback
 * removes. onRefresh resets the paging state and requests the first page again, and tapping a card
 * hands a DetailActivity intent to the interstitial ad manager.
 */
package com.peltato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.adapter.HomeCategoryAdapter;
import com.peltato.databinding.ActivityCategoryBinding;
import com.peltato.interfaces.ItemClickListener;
import com.peltato.model.CardModel;
import com.peltato.model.CategoryModel;
import com.peltato.utils.Constants;
import com.peltato.utils.PaginationListener;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.peltato.utils.PaginationListener.PAGE_START;

public class CategoryActivity extends AppCompatActivity implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private StoreUserData storeUserData;
    private ActivityCategoryBinding binding;
    private Activity activity;
    private HomeCategoryAdapter adapter;
    /**
     * Holds every loaded item in display order. The adapter is built over this same list object,
     * so appending here is how new pages reach the screen.
     */
    private ArrayList<CardModel.DataBean> arrayList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private CategoryModel.DataBean categoryDetail;
    private String TAG = "CategoryActivity";

    /**
     * Page index sent with each request. It starts at PAGE_START and is bumped before each
     * next-page request.
     */
    private int currentPage = PAGE_START;
    /**
     * Guards shared with PaginationListener: isLoading stops a second request while one is
     * running, and isLastPage stops paging once a short page arrives.
     */
    private boolean isLastPage = false, isLoading = false;

    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = CategoryActivity.this;

        dialog = Constants.showProgressDialog(this);
        storeUserData = new StoreUserData(activity);
        // Must be read before init, which uses the category's name and id right away.
        categoryDetail =  getIntent().getParcelableExtra(Constants.CATEGORY_MODEL);

        init();
    }

    private void init() {

        // Creates the layout manager before onScrollListener runs, because PaginationListener is
        // built from it.
        setAdapter();
        onScrollListener();
        getCategoryApi(true);

        binding.categoryName.setText(categoryDetail.getName());
        // The swipe gesture is turned off for this screen.
        binding.swipRefresh.setEnabled(false);

        binding.backPress.setOnClickListener(v -> onBackPressed());
    }

    private void setAdapter() {
        arrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateList();
        Constants.openNoInternetConnectionDialog(activity);
    }

    private void updateList() {
        if(Constants.IS_PROFILE_CHANGE){
            // rebuild the adapter so the list reflects the changed profile
            if(adapter != null){
                binding.recyclerView.setLayoutManager(linearLayoutManager);

                adapter = new HomeCategoryAdapter(activity,arrayList, this);
                binding.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onScrollListener() {
        binding.recyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so the listener will not fire again while
                // this page loads, and the callback resets it. currentPage is bumped first so the
                // request asks for the next page, e.g. page 1 becomes 2.
                isLoading = true;
                currentPage++;

                // The placeholder row is taken out again in the callback, which calls
                // removeLoading whenever currentPage is past PAGE_START.
                adapter.addLoading();
                getCategoryApi(false);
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
    public void OnItemClick(CardModel.DataBean model, String type) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.CARD_MODEL, model);
        intent.putExtra(Constants.CATEGORY_ID,categoryDetail.getId());

        // The intent is handed to loadAdd rather than started here, and the ad manager decides
        // when DetailActivity opens.
        IntrestrialAdsManager.getInstance().loadAdd(activity, intent);
    }

    private void getCategoryApi(boolean loadFirst) {
        HashMap<String, String> params = new HashMap<>();

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        // The width sent to the server is the screen width less 20 pixels, e.g. 1080 becomes 1060.
        int width = outMetrics.widthPixels-20;

        params.put("cat_id", categoryDetail.getId());
        params.put("page", String.valueOf(currentPage));
        params.put("width", String.valueOf(width));

        Constants.getCardDataApi(activity,"get_card_list_by_category.php",loadFirst, binding.shimmerView, params,cardList -> {
            // first page loaded again: drop the old list and adapter
            if (currentPage == PAGE_START && adapter != null) {
                clearRecyclerview();
                arrayList.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
                binding.recyclerView.setItemViewCacheSize(-2);
                binding.recyclerView.getRecycledViewPool().clear();
                binding.recyclerView.invalidate();
            }
            // Pairs with the addLoading call in loadMoreItems, which runs only for pages after the
            // first.
            if (currentPage != PAGE_START) {
                adapter.removeLoading();
            }

            // to add ads in cardmodel array list
            List<CardModel.DataBean> arrayListTemp = Constants.adNativeBannerInList(cardList, false);

            arrayList.addAll(arrayListTemp);

            binding.recyclerView.setItemViewCacheSize(arrayList.size());

            // The adapter is null on the first load and after onRefresh or a first-page reload, so
            // a new one is built over arrayList. Otherwise the items were appended to the list the
            // existing adapter already holds.
            if(adapter == null){
                binding.recyclerView.setLayoutManager(linearLayoutManager);

                adapter = new HomeCategoryAdapter(activity,arrayList, this);
                binding.recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
            // The size is counted after adNativeBannerInList, so any items it adds count toward
            // 30. For example, a list of 18 ends paging, while a list of 30 lets the next scroll
            // ask for more.
            if (arrayListTemp.size() < 30) {
                isLastPage = true;
            }
            isLoading = false;
        });
    }

    public void clearRecyclerview() {
        int size = arrayList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Removes index 0 size times, so the list empties from the front before a single
                // range-removed notice covers all size rows.
                arrayList.remove(0);
            }
            adapter.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public void onRefresh() {

        // Dropping the adapter makes the next callback build a fresh one and skip its first-page
        // clearing branch.
        if(adapter != null){
            arrayList.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        currentPage = PAGE_START;
        isLoading = false;
        isLastPage = false;
        binding.swipRefresh.setRefreshing(false);
        getCategoryApi(true);

    }
}
