/*
 * Shows a two-column grid of categories fetched from "get_categroy_list.php" with "type" set to
 * "0". Loading starts either from setUserVisibleHint once the view exists or from a direct call to
 * updatFestivalData. In both cases init first creates an empty arrayList and sets the grid layout,
 * then getCategoryApi posts the request. The response callback fills arrayList and builds a new
 * CategoryAdapter around it. A null adapter field means no response has been shown yet, and both
 * entry points check it before loading.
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
import com.peltato.databinding.FragmentFestivalBinding;
import com.peltato.model.CategoryModel;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FestivalCategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    private FragmentFestivalBinding binding;
    private List<CategoryModel.DataBean> seachCategoryList = new ArrayList<>();
    private String TAG = "FestivalCategoryFragment";
    private Activity activity;
    private StoreUserData storeUserData;
    private CategoryAdapter adapter;
    private Dialog dialog;
    private List<CategoryModel.DataBean> arrayList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("visible===", isVisibleToUser + "festival");
        // The visibility hint can come before onCreateView, while binding is still null. This
        // guard defers loading to a later visible hint.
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
        binding = FragmentFestivalBinding.inflate(inflater, container, false);
        storeUserData = new StoreUserData(activity);
        dialog = Constants.showProgressDialog(activity);
        return binding.getRoot();
    }

    private void init() {
        setAdapter();
        getCategoryApi(true);
    }

    private void setAdapter() {
        // The list must exist before the request goes out, since the callback clears and refills
        // this same object.
        arrayList = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.swipeRefresh.setEnabled(false);
    }

    /**
     * Public trigger that loads only while no response has arrived yet. It mirrors the visibility
     * check but has no getView() guard, so it needs onCreateView to have run, because init reads
     * binding.
     */
    public void updatFestivalData() {
        if (adapter == null) {
            init();
        }
    }

    private void getCategoryApi(boolean shimmer) {
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("type", "0");
        // The callback replaces arrayList's contents, so a fetch that overlaps another still
        // shows each category once.
        Constants.getCategoryDataApi(activity, "get_categroy_list.php", shimmer, binding.shimmerView, postParam, categories -> {
            List<CategoryModel.DataBean> bannerList = Constants.adNativeBannerInList(categories, false);
            arrayList.clear();
            arrayList.addAll(bannerList);

            binding.recyclerView.setItemViewCacheSize(arrayList.size());
            // Each response builds a new CategoryAdapter around the same arrayList object, so the
            // grid always reflects the latest result.
            adapter = new CategoryAdapter(activity, arrayList);
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }
        // The swipe spinner is stopped straight away. The refetch passes shimmer as true together
        // with binding.shimmerView.
        binding.swipeRefresh.setRefreshing(false);
        getCategoryApi(true);
    }
}
