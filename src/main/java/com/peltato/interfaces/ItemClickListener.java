/*
 * Card click callback; both profile fragments implement it, receiving the card and a sendTo
 * string.
 */
package com.peltato.interfaces;

import com.peltato.model.CardModel;

public interface ItemClickListener {
    void OnItemClick(CardModel.DataBean model, String sendTo);
}
