/*
 * Single-method callback that delivers a list of category items to its implementer.
 */
package com.peltato.interfaces;

import com.peltato.model.CategoryModel;

import java.util.List;

public interface CategoryApiListener {
    void getCategoryList(List<CategoryModel.DataBean> arrayList);
}
