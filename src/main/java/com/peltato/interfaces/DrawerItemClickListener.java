/*
 * Click callback carrying the DrawerModel of the selected drawer entry.
 */
package com.peltato.interfaces;

import com.peltato.model.DrawerModel;

public interface DrawerItemClickListener {
    void OnItemClick(DrawerModel drawerModel);
}
