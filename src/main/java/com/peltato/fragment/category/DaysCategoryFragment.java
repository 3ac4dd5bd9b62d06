/*
 * Shows a two-column grid of categories fetched from "get_categroy_list.php" with "type" set to
 * "1". Loading starts in setUserVisibleHint once the view exists. init prepares an empty arrayList
 * and the grid layout, then getCategoryApi posts the request. Its callback refills that shared
 * list and attaches a new CategoryAdapter. The adapter field also serves as the "already loaded"
 * flag that setUserVisibleHint and onRefresh check.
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
import com.peltato.databinding.FragmentDayBinding;
import com.peltato.model.CategoryModel;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DaysCategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentDayBinding binding;
    private List<CategoryModel.DataBean> seachCategoryList = new ArrayList<>();
    private String TAG = "DaysCategoryFragment";
    private Activity activity;
    private StoreUserData storeUserData;
    private CategoryAdapter adapter;
    private Dialog dialog;
    private List<CategoryModel.DataBean> arrayList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("visible===", isVisibleToUser + "day");
        // The hint can arrive before onCreateView has run. binding is still null then and init
        // would fail on it, so nothing loads until a later visible hint arrives with the view in
        // place.
        if (isVisibleToUser && getView() != null) {
            // adapter stays null until the first response arrives, so becoming visible again
            // before that starts another fetch; each response replaces the list.
            if (adapter == null) {
                init();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = getActivity();
        binding = FragmentDayBinding.inflate(inflater, container, false);
        storeUserData = new StoreUserData(activity);
        dialog = Constants.showProgressDialog(activity);
        return binding.getRoot();
    }

    /**
     * setAdapter has to run before the request, because the response callback calls
     * arrayList.clear() on the list it creates.
     */
    private void init() {
        setAdapter();
        getCategoryApi(true);
    }

    private void setAdapter() {
        arrayList = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // With the gesture disabled, pulling the layout does not start a refresh, so onRefresh
        // runs only when it is called directly.
        binding.swipeRefresh.setEnabled(false);
    }

    private void getCategoryApi(boolean shimmer) {
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("type", "1");
        Constants.getCategoryDataApi(activity, "get_categroy_list.php", shimmer, binding.shimmerView, postParam, categories -> {
            // The grid shows the list returned by adNativeBannerInList, not the raw response, and
            // that list's size sets the view cache below.
            List<CategoryModel.DataBean> bannerList = Constants.adNativeBannerInList(categories, false);
            arrayList.clear();
            arrayList.addAll(bannerList);

            // One cached view per item keeps each built cell bound. For example, 12 items keep 12
            // off-screen views instead of rebinding them on scroll.
            binding.recyclerView.setItemViewCacheSize(arrayList.size());
            adapter = new CategoryAdapter(activity, arrayList);
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onRefresh() {
        // Clearing before the refetch empties the grid until the new items arrive.
        if (adapter != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }
        binding.swipeRefresh.setRefreshing(false);
        getCategoryApi(true);
    }
}
