/*
 * Single-method callback that delivers a list of category items from a search.
 */
package com.peltato.interfaces;

import com.peltato.model.CategoryModel;

import java.util.List;

public interface SearchCategoryApiListener {
    void getSearchCategoryList(List<CategoryModel.DataBean> arrayList);
}
