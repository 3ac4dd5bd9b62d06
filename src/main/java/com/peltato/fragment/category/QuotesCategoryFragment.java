/*
 * Shows a two-column grid of categories fetched from "get_categroy_list.php" with "type" set to
 * "2". Loading is triggered by setUserVisibleHint once the view exists. init creates the backing
 * list and grid layout, then getCategoryApi posts the request. Its callback refills that list and
 * attaches a new CategoryAdapter. onRefresh empties the visible grid and repeats the same request.
 */
package com.peltato.fragment.category;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltato.adapter.CategoryAdapter;
import com.peltato.databinding.FragmentQuotesBinding;
import com.peltato.model.CategoryModel;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuotesCategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentQuotesBinding binding;
    private List<CategoryModel.DataBean> seachCategoryList = new ArrayList<>();
    private String TAG = "QuotesCategoryFragment";
    private Activity activity;
    private StoreUserData storeUserData;
    private CategoryAdapter adapter;
    private Dialog dialog;
    private List<CategoryModel.DataBean> arrayList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("visible===", isVisibleToUser + "quotes");
        // Before onCreateView runs, binding is null and init would fail on it. In that case
        // loading waits for a visible hint that arrives with the view already created.
        if (isVisibleToUser && getView() != null) {
            if (adapter == null) {
                init();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = getActivity();
        binding = FragmentQuotesBinding.inflate(inflater, container, false);
        storeUserData = new StoreUserData(activity);
        dialog = Constants.showProgressDialog(activity);
        return binding.getRoot();
    }

    private void init() {
        setAdapter();
        getCategoryApi(true);
    }

    private void setAdapter() {
        // The response callback clears and refills this list, so it must exist before
        // getCategoryApi is called.
        arrayList = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.swipeRefresh.setEnabled(false);
    }

    private void getCategoryApi(boolean shimmer) {
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("type", "2");
        // Results replace the list, so a second fetch does not double the grid.
        Constants.getCategoryDataApi(activity, "get_categroy_list.php", shimmer, binding.shimmerView, postParam, categories -> {
            List<CategoryModel.DataBean> bannerList = Constants.adNativeBannerInList(categories, false);
            arrayList.clear();
            arrayList.addAll(bannerList);
            // One cached view per item, for example 20 views for 20 items, keeps every built cell
            // alive instead of rebinding it on scroll.
            binding.recyclerView.setItemViewCacheSize(arrayList.size());
            adapter = new CategoryAdapter(activity, arrayList);
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
    }


    @Override
    public void onRefresh() {
        // A non-null adapter means init has already run, so arrayList exists and can be cleared
        // safely here.
        if (adapter != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }
        binding.swipeRefresh.setRefreshing(false);
        getCategoryApi(true);
    }

}
